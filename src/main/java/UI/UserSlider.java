package UI;

import Code.Model;

import java.awt.Color;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Holds the three step panels, each filling the slider, and shows the one of the current step.
 */
public class UserSlider extends PanelBase
{

private static final long serialVersionUID = 6032483365012880317L;

UserStep1 userStep1;
UserStep2 userStep2;
UserStep3 userStep3;

public UserSlider()
{
	setDrawGradientBackground(false);
	setColors(Color.white,Color.white);
	
	setLayout(null);
	
	// The model keeps its own reference to each step panel.
	Model.V.userStep1 = userStep1 = new UserStep1();
	add(userStep1);
	Model.V.userStep2 = userStep2 = new UserStep2();
	add(userStep2);
	Model.V.userStep3 = userStep3 = new UserStep3();
	add(userStep3);
	
	// Set before the first layout so only the current step's panel shows from the start.
	ScrollUpdate(0.0);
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
	
	userStep1.setBounds(0,0,w,h);
	// Lays out each panel's children at once, including panels that are hidden now.
	userStep1.doLayout();
	userStep2.setBounds(0,0,w,h);
	userStep2.doLayout();
	userStep3.setBounds(0,0,w,h);
	userStep3.doLayout();
}
/**
 * Shows the panel of the current step; seconds is the time since the last update, and 0.0 shows
 * it at once.
 */
public void ScrollUpdate(double seconds)
{
	// A step outside 0 to 2 hides all three panels.
	int step = Model.V.GetStep();
	
	userStep1.setVisible(step==0);
	userStep2.setVisible(step==1);
	userStep3.setVisible(step==2);
}

}
