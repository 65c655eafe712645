package UI;

import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Dialog holding the registration form.
 */
public class DialogRegister extends JDialog
{
	private static final long serialVersionUID = 1L;
	UserRegister userRegister;

	public DialogRegister(JFrame f)
	{
		super(f);
		setTitle("Register");
		// No layout manager: OnResize sizes the form by hand.
		getContentPane().setLayout(null);

		userRegister = new UserRegister(this);
		getContentPane().add(userRegister);

		addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent e)
			{
				OnResize(e);
			}
		});
	}

	/**
	 * Lays the form over the dialog's width; the form sets its own height, which the dialog
	 * follows.
	 */
	public void OnResize(ComponentEvent e)
	{
		Insets i = getInsets();
		userRegister.setBounds(0, 0, getWidth() - i.left - i.right, userRegister.getHeight());
		// The form lays itself out at the new width first, which sets its height.
		userRegister.OnResize(e);
		// This may fire componentResized again, running this method once more at the same width.
		setSize(getWidth(), userRegister.getHeight() + i.top + i.bottom);
	}
}
