/*
 * Fills a welcome dialog with a logo painted at the top, a message whose text depends on crossword
 * or word-search mode, and Buy and Ok buttons below it. The dialog passed in is kept so
 * actionPerformed can hide and dispose it. OnResize stacks the label and buttons from a
 * mode-dependent top offset and then sets the panel's own height to fit them.
 */
package UI;

import Code.Model;
import Code.Utility;
import Code.Website;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class UserWelcome extends PanelBase implements ActionListener
{

private static final long serialVersionUID = 404988117827247898L;

JLabel lblTitle;
JLabel lblHeader1;
JButton btnContinue;
JButton btnBuy;

PanelBase pTitle;

JDialog dialog;

public UserWelcome(JDialog dlg)
{
        dialog = dlg;
        
        setDrawGradientBackground(true);
        setColors(new Color(255,222,109), Color.white);
        
        setLayout(null);
        
        String welcomeText = 
          "Welcome to Super Crossword Creator!\n\n"+
          "Thanks for choosing this program to make your crosswords.\n\n"+
          "Some features are limited in the free trial. "+
          "Please purchase your copy today to unlock all of the features! \n\n"+
          "If you have any questions or comments, please contact me.\n"+
          "Alex Morgan\n"+
          "Lead Designer\n"+
          "Alex@crossword-maker.example";

        // The label starts with the crossword text. In word-search mode it is replaced by the
        // word-search text below, which is converted the same way only on that path.
        welcomeText = Utility.Newline2Html(welcomeText);

        lblHeader1 = new JLabel(welcomeText);
        
        String wordsearchText = 
          "Welcome to Super Word Search Maker!\n\n"+
          "Thanks for choosing this program to make your word searches.\n\n"+
          "Some features are limited in the free trial. "+
          "Please purchase your copy today to unlock all of the features! \n\n"+
          "If you have any questions or comments, please contact me.\n"+
          "Alex Morgan\n"+
          "Lead Designer\n"+
          "Alex@wordsearch-maker.example";
          
        
        if (Model.V.IsWordsearch())
        {
                wordsearchText = Utility.Newline2Html(wordsearchText);
                lblHeader1.setText(wordsearchText);
        }
        
        add(lblHeader1);
        
        JButton b;
        
        b = btnBuy = new JButton("Buy");
        b.setOpaque(false);
        b.setActionCommand("buy");
        b.addActionListener(this);
        add(b);

        b = btnContinue = new JButton("Ok");
        b.setOpaque(false);
        b.setActionCommand("continue");
        b.addActionListener(this);
        add(b);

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
 * This panel is the ImageObserver for the logo. Repainting on each update and returning true asks
 * for further updates, so a logo that is still loading appears once its pixels arrive.
 */
public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) 
{
	repaint();
	return true;
}

public void paintComponent(Graphics graphics) 
{
	super.paintComponent(graphics);
	
	Graphics2D g2 = (Graphics2D) graphics;
	int w = getWidth();
	
	int x = 0;
	
	if (Model.V.IsCrossword())
	{
        // The logo is centred as though it were 300 pixels wide; its real width is not measured.
        w = 300;
        x = (getWidth()-w)/2;
        g2.drawImage(Model.V.images.iLogo, x, 10, this);			
	}
	else if (Model.V.IsWordsearch())
	{
		w = 300;
		x = (getWidth()-w)/2;
		g2.drawImage(Model.V.images.iLogoWordSearch, x, 10,this);			
	}
}

public void OnResize(ComponentEvent e)
{
    int w = getWidth();
    int wl = 10;
    int gap = 5;
    int y=0;
    
    // The label top is 66 with the crossword logo and 100 otherwise, plus 10 on Mac.
    if (Model.V.IsCrossword())
        y+=66;
    else
        y+=100;
    
    if (Model.V.GetIsMac())
        y+=10;


    lblHeader1.setBounds(wl,y,w-20,200);
    lblHeader1.doLayout();
    
    lblHeader1.setVerticalTextPosition(JLabel.TOP);
    lblHeader1.doLayout();
    
    // The label height is fixed at 200, so the buttons always start 200 below the label top
    // whatever the text length.
    y+=lblHeader1.getHeight();
    
    int bh=40;
    int bw=100;
    
    if (Model.V.GetIsMac()) 
    {
        bh+=5;
        bw += 15;
    }
    
    // The buttons are centred as a bw-wide Buy, a gap, and an Ok twice as wide. Example, non-Mac
    // at width 400: sx = (400-305)/2 = 47, so Buy spans 47 to 147 and Ok spans 152 to 352.
    int sx = (w-(bw+gap+bw*2))/2;
    int x = sx;

    btnBuy.setBounds(x,y,bw,bh);
    btnBuy.doLayout();
    
    x+=bw+gap;
    
    btnContinue.setBounds(x,y,bw*2,bh);
    btnContinue.doLayout();
    
    // Together with the next two lines this adds bh + 10, leaving a 10-pixel margin under the
    // buttons before the panel height is set.
    y+=bh + 5 + gap;
    
    y-=gap;
    
    y+=5;
    
    doLayout();
    
    setSize(w,y);
    
    repaint();
}
public void actionPerformed(ActionEvent e) 
{
    String c = e.getActionCommand();
    
    if(c.equals("buy"))
    {
    	Website.GoToSite_BuyNow();
        // The welcome dialog is disposed before the register dialog opens, so the two are never
        // shown together.
        dialog.setVisible(false);
        dialog.dispose();
        
    	Model.V.ShowDialogRegister();
    }
    else if(c.equals("register"))
    {
        dialog.setVisible(false);
        dialog.dispose();
        
    	Model.V.ShowDialogRegister();
    }
    else if(c.equals("continue"))
    {
    	dialog.setVisible(false);		
    	dialog.dispose();
    }
}

}
