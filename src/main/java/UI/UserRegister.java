/*
 * Shows a registration form inside a dialog, with the name and key fields prefilled from the
 * config. Each edit and the Register button call TryRegister, which stores the trimmed text in the
 * config and checks it. A correct entry saves the config, shows a thank-you message and closes the
 * dialog, while a failed check only shows its reason when the button was pressed.
 */
package UI;

import Code.Config;
import Code.Model;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UserRegister extends PanelBase implements DocumentListener, ActionListener
{
	private static final long serialVersionUID = 404988117827247898L;
	JLabel lblTitle;
	JLabel lblName;
	JTextField tName;
	JLabel lblKey;
	JTextField tKey;
	JButton btnRegister;
	PanelBase pTitle;
	JDialog dialog;

	public UserRegister(JDialog d)
	{
		dialog = d;
		setLayout(null);

		Config c = Model.V.config;

		lblTitle = new JLabel("Please enter your registration information");
		add(lblTitle);

		lblName = new JLabel("First and Last Name: (i.e. Jane Sample)");
		add(lblName);
		tName = new JTextField(c.RegistrationFullName);
		tName.getDocument().addDocumentListener(this);
		add(tName);

		lblKey = new JLabel("Reistration Key: (i.e. CROSSWORD-1234-5678-1234-5678)");
		if (Model.V.IsWordsearch())
			lblKey.setText("Reistration Key: (i.e. WORDSEARCH-1234-5678-1234-5678)");
		add(lblKey);
		tKey = new JTextField(c.RegistrationKey);
		tKey.getDocument().addDocumentListener(this);
		add(tKey);

		btnRegister = new JButton("Register!");
		btnRegister.setOpaque(false);
		btnRegister.setActionCommand("register");
		btnRegister.addActionListener(this);
		add(btnRegister);
		// An already registered config shows "Thank you!" on the button.
		if (c.IsRegistered())
			btnRegister.setText("Thank you!");

		OnResize(null);
		addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent e)
			{
				OnResize(e);
			}
		});
	}

	/**
	 * Stacks the controls top to bottom; the name label and field land at 35 and 51, the key at 82
	 * and 98, and the button at 129, giving a panel height of 179.
	 */
	public void OnResize(ComponentEvent e)
	{
		final int w = getWidth();

		final int sh = 23, lh = 16;
		final int m = 5, ml = 10, s = 5;

		int y = m;
		// a) Box Title
		lblTitle.setBounds(ml, y, w - ml * 2, 25);
		y += 25 + m;

		int tw = w - ml * 2;

		lblName.setBounds(ml, y, w, lh);
		lblName.doLayout();
		y += lh;
		tName.setBounds(ml, y, tw, sh);
		tName.doLayout();
		y += lh + s;

		y += 10;
		lblKey.setBounds(ml, y, w, lh);
		lblKey.doLayout();
		y += lh;
		tKey.setBounds(ml, y, tw, sh);
		tKey.doLayout();
		y += lh + s;

		y += 10;
		int bw = 100;
		if (Model.V.GetIsMac())
			bw += 30;
		btnRegister.setBounds((w - bw) / 2, y, bw, 40);
		btnRegister.doLayout();
		y += 45 + s;

		// finalize
		y -= s; // remove final S
		y += m; // bottom margin
		doLayout();
		setSize(w, y);
	}

	public void changedUpdate(DocumentEvent e)
	{

	}

	/**
	 * Checking on every keystroke lets a correct pasted key complete registration without pressing
	 * the button, and showError stays false so typing raises no error boxes.
	 */
	public void insertUpdate(DocumentEvent e)
	{
		TryRegister(false);
	}

	public void removeUpdate(DocumentEvent e)
	{
		TryRegister(false);
	}

	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		if (cmd.equals("register"))
		{
			TryRegister(true);
		}
	}

	/**
	 * The config is written before the check, so a failed attempt still leaves the typed values in
	 * the config fields, but only a successful one saves them. The title is refreshed in either
	 * case.
	 */
	public void TryRegister(boolean showError)
	{
		Config c = Model.V.config;
		c.RegistrationFullName = tName.getText().trim();
		c.RegistrationKey = tKey.getText().trim();
		boolean reg = Model.V.GetIsRegistered();
		if (reg)
		{
			c.Save();

			String msg = "Thank you for purchasing Super Crossword Creator!";
			if (Model.V.IsWordsearch())
				msg = "Thank you for purchasing Super Word Search Maker!";

			JOptionPane.showMessageDialog(dialog, msg, "Successful registration", JOptionPane.INFORMATION_MESSAGE);
			dialog.dispose();
			dialog.setVisible(false);
		}
		else if (showError)
			JOptionPane.showMessageDialog(dialog, "Sorry, but your registration information is not correct.\n\n Please copy the information exactly from your email.\n\n Reason: " + Model.V.config.BadReason,
					"Incorrect registration information", JOptionPane.ERROR_MESSAGE);
		Model.V.UpdateTitle();
	}
}
