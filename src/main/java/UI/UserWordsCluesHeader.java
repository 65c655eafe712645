/*
 * Draws the rounded header strip above the word list. In crossword mode it shows a Words tab 180
 * pixels wide beside a Clues tab filling the rest. In word-search mode it shows a single
 * full-width tab carrying instructions instead of a caption.
 */
package UI;

import Code.Model;

import java.awt.Color;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLabel;

public class UserWordsCluesHeader extends PanelBase 
{

  private static final long serialVersionUID = -6448525227338196681L;

  PanelBase pWords;
  PanelBase pClues;
  JLabel lWords;
  JLabel lClues;
  
  /**
   * This must equal the 180-pixel word-field width in UserWordlist so that each tab sits over its
   * column.
   */
  int ws=180;

  public UserWordsCluesHeader()
  {
    setBorderColor(Color.gray);
    setColors(Color.white, Color.white);
    setDrawGradientBackground(false);
    setCornerRadius(20);

    setLayout(null);

    PanelBase p;

    p = pWords = new PanelBase();
    p.setLayout(null);
    p.setBorderColor(Color.gray);
    p.setColors(Color.white,new Color(0xCCCCCC));
    p.setGradientOrientation(1);
    p.setCornerRadius(20);
    add(p);
    
    p = pClues = new PanelBase();
    p.setLayout(null);
    p.setBorderColor(Color.gray);
    p.setColors(Color.white,new Color(0xCCCCCC));
    p.setGradientOrientation(1);
    p.setCornerRadius(20);
    add(p);
  
    lWords = new JLabel("Words");
    pWords.add(lWords);
    
    lClues = new JLabel("Clues");
    pClues.add(lClues);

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

	if (Model.V.IsCrossword())
	{
		pWords.setBounds(0,0,ws,h);
		lWords.setBounds(11,1,100,25);
		// The Words caption is set again here because the word-search branch replaces it with the
		// instruction text.
		lWords.setText("Words");
		pClues.setBounds(ws,0,w-ws,h);
		lClues.setBounds(11,1,100,25);
	}
	else
	{
		// For word searches pClues is given zero size, so it does not show.
		pClues.setBounds(0,0,0,0);
		pWords.setBounds(0,0,w,h);
		lWords.setBounds(11,1,w,25);
		lWords.setText("Enter words in the boxes below, and they will be added to the word search");
	}
}

}
