/*
 * Stacks the print-options panel above the publish panel in a centred column, re-centred whenever
 * the panel is resized.
 */
package UI;

import Code.Model;

import java.awt.Color;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class UserStep3 extends PanelBase
{

private static final long serialVersionUID = -1605902564181106892L;

UserPrintOptions userPrintOptions;
UserPublish userPublish;

public UserStep3()
{
	setDrawGradientBackground(false);
	setColors(Color.white,Color.white);
	
	setLayout(null);
	
	userPrintOptions = new UserPrintOptions();
	add(userPrintOptions);

	userPublish = new UserPublish();
	add(userPublish);
	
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
	
	{
		// The column is 275 pixels wide, or 355 on Mac, so on an 800-wide panel the non-Mac column
		// starts at x 262.
		int uw = 275;
		
		if(Model.V.GetIsMac()) 
			uw += 80;

		int y=0;
		
		userPrintOptions.setBounds((w-uw)/2,y,uw,h);
		userPrintOptions.OnResize(null);
		// The publish panel is placed 10 pixels below the print panel's height as read back after
		// that panel's own OnResize call.
		y+= userPrintOptions.getHeight()+10;
				
		userPublish.setBounds((w-uw)/2,y,uw,h);
		userPublish.OnResize(null);

	}
}
public void Display()
{
}



}
