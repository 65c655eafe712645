/*
 * Lays out the second step: a puzzle-options column pinned to the left edge and the document
 * preview filling the rest of the width. Both panels are registered on Model.V and both are
 * repositioned on every resize.
 */
package UI;

import Code.Model;

import java.awt.Color;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class UserStep2 extends PanelBase
{

private static final long serialVersionUID = -3361114589053632400L;

UserPuzzleOptions userPuzzleOptions;
UserDocument userDocument;

public UserStep2()
{
	setDrawGradientBackground(false);
	setColors(Color.white,Color.white);
	
	setLayout(null);
	
	Model.V.userPuzzleOptions = userPuzzleOptions = new UserPuzzleOptions(false);
	add(userPuzzleOptions);

	Model.V.userDocument = userDocument = new UserDocument();
	add(userDocument);
	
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
		int uw=215;
		
		// The options column widens from 215 to 260 pixels on Mac, and the document starts 4
		// pixels to its right, at x 264 there.
		if(Model.V.isMac) 
			uw += 45;

		userPuzzleOptions.setBounds(0,0,uw,h);
		userPuzzleOptions.OnResize(null);
		
		int optionsRight = userPuzzleOptions.getWidth()+4;
		userDocument.setBounds(optionsRight,0,w-optionsRight,h);
		userDocument.doLayout();
	}
}
public void Display()
{
	repaint();
}



}
