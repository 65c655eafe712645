/*
 * Fills a purchase-prompt dialog with a message label and three buttons in one row: Buy Online,
 * Register, and a continue button whose text the caller supplies. The caller passes the owning
 * dialog and can pass its own message; if it does not, a trial-limit message worded for crosswords
 * or word searches is used. Each button sends its action command to actionPerformed, and each
 * branch hides and disposes the owning dialog. OnResize centres the button row for the current
 * width and sets the panel's own height to fit.
 */
package UI;

import Code.Model;
import Code.Utility;
import Code.Website;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class UserPleaseBuy extends PanelBase implements ActionListener
{
	private static final long serialVersionUID = 404988117827247898L;

	/**
	 * Owning dialog, which every button closes, so it must be non-null before a button is pressed.
	 */
	JDialog dialog = null;

	JLabel lblTitle;
	JLabel lblHeader1;
	JLabel lblClosing;

	JButton btnBuy;
	JButton btnContinue;
	JButton btnRegister;

	PanelBase pTitle;
	
	
	public UserPleaseBuy(JDialog parent, String buttonText, String extraText)
	{
		this.dialog = parent;

		this.setDrawGradientBackground(false);
		
		setLayout(null);

		// A null extraText picks the built-in trial message, and in word-search mode the
		// word-search wording replaces the crossword wording.
		if(extraText == null)
		{
			lblHeader1 = new JLabel(Utility.Newline2Html("The free trial version can only print or publish crosswords with up to 5 words. Please buy the full version today to create larger crosswords."));
		
			if(Model.V.IsWordsearch())
				lblHeader1.setText(Utility.Newline2Html("The free trial version can only print or publish word searches with up to 5 words. Please buy the full version today to create larger word searches."));
		}
		else
		{
			lblHeader1 = new JLabel(Utility.Newline2Html(extraText));
		}
		
			
		add(lblHeader1);

		
		JButton b = btnBuy = new JButton("Buy Online");
		b.setOpaque(false);
		b.setActionCommand("buy");
		b.addActionListener(this);
		add(b);
		
		b = btnContinue = new JButton(buttonText);
		b.setOpaque(false);
		b.setActionCommand("continue");
		b.addActionListener(this);
		add(b);
		
		b = btnRegister = new JButton("Register");
		b.setOpaque(false);
		b.setActionCommand("register");
		b.addActionListener(this);
		add(b);

		// Lays the children out once before any component event has fired, so the panel starts
		// with a height.
		this.OnResize(null);
		
		this.addComponentListener(new ComponentAdapter()
                                  {
			public void componentHidden(ComponentEvent e)
			{
				OnResize(e);
			}
			public void componentMoved(ComponentEvent e)
			{
				OnResize(e);
			}
			public void componentResized(ComponentEvent e)
			{
				OnResize(e);
			}
			public void componentShown(ComponentEvent e)
			{
				OnResize(e);
			}
		});
	}

	@Override
	public void OnResize(ComponentEvent e)
	{
		int w = getWidth();
		int m = 5, ml = 10, s = 5;
		int y = 0;

		lblHeader1.setBounds(ml, y, w - ml*2, 50);
		lblHeader1.setVerticalTextPosition(SwingConstants.TOP);
		lblHeader1.doLayout();
		y += 50;

		int bh = 40;
		int bw = 100;
		if(Model.V.GetIsMac())
		{
			bh += 5;
			bw += 15;
		}
		
		// Centres three equal buttons with two gaps between them: at w=400 and bw=100 the row is
		// 310 wide, so it starts at x=45.
		int sx = (w-((bw+s+bw+s+bw)))/2;
		int x = sx;
		
		btnBuy.setBounds(x, y, bw, bh);
		btnBuy.doLayout();
		x += bw+s;
		
		btnRegister.setBounds(x, y, bw, bh);
		btnRegister.doLayout();
		x += bw+s;
		
		btnContinue.setBounds(x, y, bw, bh);
		btnContinue.doLayout();
		// Final height is 50 + 40 + 10 - 5 + 5 = 100, or 105 on a Mac, where buttons are 45 tall.
		y += bh+s+s;

		y -= s;
		y += m;


		this.doLayout();

		this.setSize(w, y);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();

		if(command.equals("buy"))
		{
			// Opens the store page, then ends like Register: the dialog closes and the
			// registration dialog opens.
			Website.GoToSite_BuyNow();
			this.dialog.setVisible(false);
			this.dialog.dispose();
			Model.V.ShowDialogRegister();
		}
		else if(command.equals("register"))
		{
			this.dialog.setVisible(false);
			this.dialog.dispose();
			Model.V.ShowDialogRegister();
		}
		else if(command.equals("continue"))
		{
			this.dialog.setVisible(false);
			this.dialog.dispose();
		}
	}
}
