package UI;

import Code.Config;
import Code.Model;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * About box: the program's name for its mode, its version, and whom it is registered to or that
 * it is the free trial.
 */
public class DialogAbout extends JDialog implements ActionListener
{
	private static final long serialVersionUID = 1L;
	JLabel lblName;
	JLabel lblVersion;
	JLabel lblRegistered;
	JButton btnOk;

	public DialogAbout(JFrame f)
	{
		super(f);
		setTitle("About");
		// No layout manager: OnResize places every control by hand.
		getContentPane().setLayout(null);

		// The name is the frame title up to its first " - ", as UpdateTitle sets it for the mode.
		String title = f.getTitle();
		// The title must hold " - ", or indexOf gives -1 and substring throws.
		lblName = new JLabel(title.substring(0, title.indexOf(" - ")), SwingConstants.CENTER);
		lblName.setFont(lblName.getFont().deriveFont(Font.BOLD, 16f));
		add(lblName);

		lblVersion = new JLabel("Version " + Model.V.GetVersionString(), SwingConstants.CENTER);
		add(lblVersion);

		// Reads config directly, as UpdateTitle does.
		Config c = Model.V.config;
		lblRegistered = new JLabel("Free Trial", SwingConstants.CENTER);
		if(c.IsRegistered())
		{
			// trim drops any spaces round the stored name.
			lblRegistered.setText("Registered to " + c.RegistrationFullName.trim());
		}
		add(lblRegistered);

		btnOk = new JButton("OK");
		btnOk.setActionCommand("ok");
		btnOk.addActionListener(this);
		add(btnOk);

		addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent e)
			{
				OnResize(e);
			}
		});
	}

	public void OnResize(ComponentEvent e)
	{
		Insets i = getInsets();
		int w = getWidth() - i.left - i.right;
		int h = getHeight() - i.top - i.bottom;
		// m is the gap between rows and below OK, ml the side margin.
		int m = 20, ml = 10;
		int y = m;

		lblName.setBounds(ml, y, w - ml * 2, 25);
		// From 20, the name's 25 and a 20 gap start the version at 65, the next row at 105.
		y += 25 + m;

		lblVersion.setBounds(ml, y, w - ml * 2, 20);
		y += 20 + m;

		lblRegistered.setBounds(ml, y, w - ml * 2, 20);

		// OK sits centred at the bottom.
		int bw = 100, bh = 30;
		// E.g. 300 wide inside: OK starts at 100.
		btnOk.setBounds((w - bw) / 2, h - bh - m, bw, bh);
	}

	public void actionPerformed(ActionEvent e)
	{
		if(e.getActionCommand().equals("ok"))
		{
			setVisible(false);
			dispose();
		}
	}
}
