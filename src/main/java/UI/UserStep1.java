/*
 * Builds the first step's panel: a crossword or word-search preview across the top 40% of the
 * height, a Words/Clues header strip, and the scrolling word list beneath. Three hint callouts sit
 * at fixed spots. The preview and word-list panels are also stored on Model.V so other code can
 * reach them. OnResize recomputes every position from the current size, once during construction
 * and again on each resize event.
 */
package UI;

import Code.Model;

import java.awt.Color;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class UserStep1 extends PanelBase
{

private static final long serialVersionUID = 404988117827247898L;

UserCrossword userCrossword;
UserWordlist userWordlist;
UserWordsCluesHeader userWordsCluesHeader;
UserPuzzleOptions userPuzzleOptions;
UserCallout callWords;
UserCallout callClues;
UserCallout callRegen;

public UserStep1()
{
	setDrawGradientBackground(false);
	setColors(Color.white,Color.white);
	
	// With a null layout, every child is placed by hand in OnResize, so a new child needs bounds
	// there or it stays at zero size.
	setLayout(null);
	
	callWords = new UserCallout("1. Start by typing in words here");
	add(callWords);
	callClues = new UserCallout("2. Then add clues for your words");
	add(callClues);
	callRegen = new UserCallout("<html>3. Click this button to change <br> how the crossword looks");
	add(callRegen);
	// userPuzzleOptions exists only in word-search mode, and OnResize checks the same mode before
	// touching it, so the two checks must stay in step.
	if(Model.V.IsWordsearch()==true)
	{
		userPuzzleOptions = new UserPuzzleOptions(true);
		add(userPuzzleOptions);
	}
	
	userCrossword = new UserCrossword();
	Model.V.userCrossword = userCrossword;
	add(userCrossword);

	userWordlist = new UserWordlist();
	Model.V.userWordlist = userWordlist;
	add(userWordlist);
	
	userWordsCluesHeader = new UserWordsCluesHeader();
	add(userWordsCluesHeader);
	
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
	
	// Example: a height of 500 gives splitY 200, so the header sits at 201 and the word list
	// starts at 227 and fills the remaining 273.
	int splitY = (int) (h*0.4f);
	
	int y=0;

	callWords.setLocation(3,210);
	callWords.doLayout();
	callClues.setLocation(186,210);
	callClues.doLayout();
	
	callRegen.setLocation(w-190,145);
	callRegen.doLayout();

	if(Model.V.IsWordsearch()==true)
	{
    	int uw = 215;
    	userCrossword.setBounds(0,0,w,splitY);
    	userCrossword.doLayout();
    	// The options panel overlays the left 215 pixels of the preview, which still spans the
    	// full width.
    	userPuzzleOptions.setBounds(0,0,uw,splitY);
    	userPuzzleOptions.OnResize(null);
		
	}
	else
	{
		userCrossword.setBounds(0,0,w,splitY);
		userCrossword.doLayout();
	}
	{
		splitY++;
		userWordsCluesHeader.setBounds(0,splitY,w,25);
		userWordsCluesHeader.doLayout();
		y=splitY + 26;

		userWordlist.setBounds(0,y,w,h-y);
		userWordlist.doLayout();
	}
}
public void Display()
{
	repaint();
}

public void UpdateWordList() 
{
	userWordlist.UpdateWordList();
}


}
