package UI;

import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Dialog holding the free trial's limit, with Buy Online, Register and the caller's button.
 */
public class DialogPleaseBuy extends JDialog
{
	private static final long serialVersionUID = 1L;
	UserPleaseBuy userPleaseBuy;

	public DialogPleaseBuy(JFrame f, String buttonText, String text)
	{
		super(f);
		setTitle("Please Buy the Full Version");
		// No layout manager: OnResize sizes the message by hand.
		getContentPane().setLayout(null);

		userPleaseBuy = new UserPleaseBuy(this, buttonText, text);
		getContentPane().add(userPleaseBuy);

		addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent e)
			{
				OnResize(e);
			}
		});
	}

	/**
	 * Lays the message over the dialog's width; the message sets its own height, which the dialog
	 * follows.
	 */
	public void OnResize(ComponentEvent e)
	{
		Insets i = getInsets();
		userPleaseBuy.setBounds(0, 0, getWidth() - i.left - i.right, userPleaseBuy.getHeight());
		// The message lays itself out at the new width first, which fixes its height.
		userPleaseBuy.OnResize(e);
		// A height change may fire componentResized again, running this method once more at the
		// same width.
		setSize(getWidth(), userPleaseBuy.getHeight() + i.top + i.bottom);
	}
}
