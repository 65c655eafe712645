package UI;

import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Dialog holding the welcome to the free trial.
 */
public class DialogWelcome extends JDialog
{
	private static final long serialVersionUID = 1L;
	UserWelcome userWelcome;

	public DialogWelcome(JFrame f)
	{
		super(f);
		setTitle("Welcome");
		// No layout manager: OnResize sizes the welcome by hand.
		getContentPane().setLayout(null);

		userWelcome = new UserWelcome(this);
		getContentPane().add(userWelcome);

		addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent e)
			{
				OnResize(e);
			}
		});
	}

	/**
	 * Lays the welcome over the dialog's width; the welcome sets its own height, which the dialog
	 * follows.
	 */
	public void OnResize(ComponentEvent e)
	{
		Insets i = getInsets();
		userWelcome.setBounds(0, 0, getWidth() - i.left - i.right, userWelcome.getHeight());
		// The welcome lays itself out at the new width first, which sets its height.
		userWelcome.OnResize(e);
		// This may fire componentResized again, running this method once more at the same width.
		setSize(getWidth(), userWelcome.getHeight() + i.top + i.bottom);
	}
}
