/*
 * Draws a rounded gradient toolbar with two rows of buttons: New, Open, Save and Buy or Unlock on
 * top, and three step buttons below. Every button reports to actionPerformed through its action
 * command, which forwards file, purchase and step actions to Model.V. OnStepChange rewrites the
 * step captions to bold the current one. OnResize centres both rows and sets the toolbar's own
 * height, and OnIsRegisteredChanged reruns it so the Buy button can be hidden and the top row
 * re-centred.
 */
package UI;

import Code.Model;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;

public class UserToolbar extends PanelBase implements ActionListener
{

private static final long serialVersionUID = -6448525227338196681L;

JButton bNew;
JButton bOpen;
JButton bSave;
JButton bBuy;

public JButton bStep1;
public JButton bStep2;
public JButton bStep3;

public UserToolbar()
{
	setColors(Color.white,new Color(0xDDDDDD));
	setGradientOrientation(1);
	
	setBorderColor(Color.gray);
	setCornerRadius(12);
	
	setLayout(null);
	
	JButton b;

	bNew = b = new JButton();
	b.setActionCommand("new");
	b.setText("<html>New");
	b.addActionListener(this);
	b.setOpaque(false);
	b.setAlignmentX(JButton.CENTER);
	b.setIcon(Model.V.images.iNew);
	add(b);
	
	bOpen = b = new JButton();
	b.setActionCommand("open");
	b.setText("<html>Open");
	b.addActionListener(this);
	b.setOpaque(false);
	b.setIcon(Model.V.images.iOpen);
	add(b);

	bSave = b = new JButton();
	b.setActionCommand("save");
	b.setText("<html>Save");
	b.addActionListener(this);
	b.setOpaque(false);
	b.setIcon(Model.V.images.iSave);
	add(b);

	bBuy = b = new JButton();
	b.setActionCommand("buy");
	b.setText("<html>Buy or Unlock");
	b.setForeground(Model.V.BuyNowBlue);
	b.setFont(Model.V.BuyNowFont);
	b.addActionListener(this);
	b.setOpaque(false);
	add(b);

	// The step buttons get no text here; OnStepChange(0) at the end of the constructor fills it
	// in, with the Step 1 caption bolded.
	bStep1 = b = new JButton();
	b.setActionCommand("step1");
	b.addActionListener(this);
	b.setOpaque(false);
	add(b);
	
	bStep2 = b = new JButton();
	b.setActionCommand("step2");
	b.addActionListener(this);
	b.setOpaque(false);
	add(b);
	
	bStep3 = b = new JButton();
	b.setActionCommand("step3");
	b.addActionListener(this);
	b.setOpaque(false);
	b.setIcon(Model.V.images.iPrint);
	add(b);
	

	OnStepChange(0);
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
 * step is 0-based: 0, 1 and 2 bold the Step 1, 2 and 3 labels. The HTML labels use &nbsp; so
 * "Words & Clues" style captions stay on one line.
 */
public void OnStepChange(int step)
{
	String start = "<html><center>";
	
    // Exactly one of these two branches runs, and the word-search caption leaves out the clue
    // wording.
    if(Model.V.IsWordsearch()==false)
    	bStep1.setText(start+(step==0?"<b>":"")+"Step 1<p>Words&nbsp;&amp;&nbsp;Clues");
    if(Model.V.IsWordsearch()==true)
    	bStep1.setText(start+(step==0?"<b>":"")+"Step 1<p>Words");
	bStep2.setText(start+(step==1?"<b>":"")+"Step 2<p>Layout&nbsp;&amp;&nbsp;Options");
	bStep3.setText(start+(step==2?"<b>":"")+"Step 3<p>Print&nbsp;&amp;&nbsp;Publish!");
}

public void OnResize(ComponentEvent e)
{
	int bh=39;
	int bhExtra=0;
	if(Model.V.isMac)
	{
		bh+=6;
		bhExtra=4;
	}
	int gap=2;
	
	int w = getWidth();
	int bw=100-gap;
	if(Model.V.isMac) bw+=12;
	// The top row is centred as four buttons plus 20 extra for the wider Buy button. Example,
	// non-Mac at width 600: bw is 98 and x = (600-412)/2 = 94. When registered, Buy is hidden and
	// x moves right by (98+20)/2 = 59 to re-centre the remaining three.
	int x = (w-(bw*4 + 20))/2;
	int y=1;

	if(Model.V.GetIsRegistered())
	{
		x += (bw+20)/2;
		bBuy.setVisible(false);
	}
	else
	{
	bBuy.setVisible(true);
	}

	
	// Each button is gap wider than the step between them, so neighbours overlap by 2 pixels.
	bNew.setBounds(x+(0),y,bw+gap, bh+gap);
	bOpen.setBounds(x+(bw),y,bw+gap, bh+gap);
	bSave.setBounds(x+(bw*2),y,bw+gap, bh+gap);
	// On Mac, Buy starts bhExtra pixels higher and is that much taller, so its bottom still lines
	// up with the other top-row buttons.
	bBuy.setBounds(x+(bw*3),y-bhExtra,bw+20, bh+gap+bhExtra);
	
	bw=145-gap;
	if(Model.V.isMac) bw+=12;
	// The second row uses 143-pixel steps (155 on Mac), is centred on three buttons, and begins at
	// bh+y, just under the first row.
	x = (w-(bw*3))/2;
	y++;
	
	bStep1.setBounds(x+(0),bh+y-bhExtra,bw+gap,bh+gap+bhExtra);
	bStep2.setBounds(x+(bw),bh+y-bhExtra,bw+gap,bh+gap+bhExtra);
	bStep3.setBounds(x+(bw*2),bh+y,bw+gap,bh+gap);
	
	// The toolbar height follows the button height: 83 normally, 95 on Mac.
	setSize(getWidth(),bh*2+2+3);
}
public void OnIsRegisteredChanged()
{
	OnResize(null);
}
public void actionPerformed(ActionEvent e) 
{
    String cmd = e.getActionCommand();

    if(cmd.equals("buy"))
    {
    	Model.V.ShowDialogRegister();
    }
    if(cmd.equals("step1"))
    {
    	// Clicking the step that is already shown first pops up help for it; SetStep runs either
    	// way.
    	if(Model.V.GetStep()==0)
    		JOptionPane.showMessageDialog(Model.V.frame,"First, add some words in the spaces below.\n\n Then, add clues for those words.\n\n Click on 'Step 2' when you are finished adding words.","You are on Step 1 - Add Words and Clues",JOptionPane.INFORMATION_MESSAGE);
        Model.V.SetStep(0);
    }
    if(cmd.equals("step2"))
    {
    	if(Model.V.GetStep()==1)
    		JOptionPane.showMessageDialog(Model.V.frame,"Select the options for how you want your crossword to look.\n\n You can see how your crossword will look below. \n\nClick on 'Step 3' when you are ready to print your crossword.","You are on Step 2 - Layout and Options",JOptionPane.INFORMATION_MESSAGE);
        Model.V.SetStep(1);
    }
    if(cmd.equals("step3"))
    {
    	if(Model.V.GetStep()==2)
    		JOptionPane.showMessageDialog(Model.V.frame,"Select how many copies of the crossword and solution you would like to print, then click the 'Print' button.","You are on Step 3 - Print and Publish",JOptionPane.INFORMATION_MESSAGE);
        Model.V.SetStep(2);
    }
    if(cmd.equals("new"))
    {
        Model.V.New();
    }
    if(cmd.equals("save"))
    {
    	Model.V.Save();
    }
    if(cmd.equals("open"))
    {
        Model.V.Load();
    }
}
}
