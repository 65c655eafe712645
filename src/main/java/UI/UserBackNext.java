/*
 * Bottom navigation bar whose two fixed-width buttons are placed by hand in OnResize. setStep
 * labels and enables them from a 0-based step index, and clicks are forwarded to Model.V.Back and
 * Model.V.Next.
 */
package UI;

import Code.Model;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;

/**
 * Bottom bar: Back on the left and Next on the right, each naming the step it leads to.
 */
public class UserBackNext extends PanelBase implements ActionListener
{

private static final long serialVersionUID = -1934519843374629870L;

JButton bBack;
JButton bNext;

public UserBackNext()
{
	setColors(Color.white,new Color(0xDDDDDD));
	setGradientOrientation(1);
	
	setBorderColor(Color.gray);
	setCornerRadius(12);
	
	setLayout(null);
	
	JButton b;
	
	bBack = b = new JButton();
	b.setActionCommand("back");
	b.addActionListener(this);
	b.setOpaque(false);
	add(b);
	
	bNext = b = new JButton();
	b.setActionCommand("next");
	b.addActionListener(this);
	b.setOpaque(false);
	add(b);
	
	setStep(0);
	// The size is still zero here, so these bounds are placeholders until the first resize event.
	OnResize(null);
    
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
	int w = getWidth();
	int h = getHeight();
	int bw = 200;
	int m = 5;
	
	// Each button is 200 wide with a 5-pixel margin: at 800×40, Back sits at (5,5,200,30) and Next
	// at (595,5,200,30); below 410 wide the two overlap.
	bBack.setBounds(m,m,bw,h-m*2);
	bNext.setBounds(w-bw-m,m,bw,h-m*2);
}
/**
 * step is 0-based; there is no Back on step 1 and no Next on step 3.
 */
public void setStep(int step)
{
	// Labels are 1-based: at step index 1, Back names Step 1 and Next names Step 3.
	bBack.setEnabled(step>0);
	if(step>0)
		bBack.setText("<< Back to Step "+step);
	else
		bBack.setText("<< Back");
	bNext.setEnabled(step<2);
	if(step<2)
		bNext.setText("Next to Step "+(step+2)+" >>");
	else
		bNext.setText("Next >>");
}
public void actionPerformed(ActionEvent e) 
{
    String cmd = e.getActionCommand();

    if(cmd.equals("back"))
    	Model.V.Back();
    if(cmd.equals("next"))
    	Model.V.Next();
}
}
