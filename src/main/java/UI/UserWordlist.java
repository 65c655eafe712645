/*
 * Provides the scrolling grid of text fields where the user types words and, in crossword mode,
 * clues. A fixed set of word and clue fields is created up front. Every edit to any field rebuilds
 * a Wordlist from all of them and hands it to Model.V.SetWordList. SetWordList and UpdateWordList
 * go the other way, copying a Wordlist back into the fields. OnResize lays the fields out as word
 * and clue columns for crosswords, or as four word-only columns for word searches.
 */
package UI;

import Code.Model;
import Code.Wordlist;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UserWordlist extends PanelBase
{
private static final long serialVersionUID = 1084515192617698365L;

/**
 * These are untyped lists of JTextField kept parallel, so index i in each holds the word and clue
 * of the same entry.
 */
ArrayList listWordBoxes;
ArrayList listClueBoxes;

JScrollPane scroll;
JPanel panel;

public UserWordlist()
{
	setColors(Color.white,Color.white);
	
	listWordBoxes = new ArrayList();
	listClueBoxes = new ArrayList();
	
	setLayout(null);

	panel = new JPanel();
	panel.setLayout(null);
	
	// The fixed Model.MaxWordCount (100) is relied on by GetWordlist, ClearWordList and
	// SetWordList, which index both lists up to 99.
	for(int i=0;i<Model.MaxWordCount;i++)
	{
		JTextField w;
        w = new CustomTextField();

        listWordBoxes.add(w);
        panel.add(w);

        w.getDocument().addDocumentListener(new DocumentListener() {
	          public void removeUpdate (DocumentEvent e) 
	          {
	        	  OnWordChanged();
	          }
	          public void insertUpdate (DocumentEvent e) 
	          {
	        	  OnWordChanged();
	          }
	          public void changedUpdate (DocumentEvent e) {}
	        });

		w = new CustomTextField();

        listClueBoxes.add(w);
        
        // clue boxes are only shown for crosswords
        if(Model.V.IsCrossword())
        panel.add(w);
        
        w.getDocument().addDocumentListener(new DocumentListener() {
	          public void removeUpdate (DocumentEvent e) 
	          {
	        	  OnClueChanged();
	          }
	          public void insertUpdate (DocumentEvent e) 
	          {
	        	  OnClueChanged();
	          }
	          public void changedUpdate (DocumentEvent e) {}
	        });

	}
	
	scroll = new JScrollPane(panel);
	scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	scroll.getVerticalScrollBar().setBlockIncrement(15);
	scroll.getVerticalScrollBar().setUnitIncrement(15);
	add(scroll);
	
    addComponentListener(new ComponentAdapter()
    {
        public void componentResized(ComponentEvent e) 
        {
        	OnResize(e);
        }
    });
	
	OnResize(null);
}         
public void OnResize(ComponentEvent e)
{
	int w = getWidth();
	int h = getHeight();
	
	int y=0;

	int wordW = 180 ;
	
	if(Model.V.IsCrossword())
	{
		for(int i=0;i<listWordBoxes.size();i++)
		{
			JTextField t = (JTextField) listWordBoxes.get(i);

			int boxH = 20;

			t.setBounds(0,y,wordW,boxH);
			
			y+=boxH;
		}
		y=0;
		for(int i=0;i<listClueBoxes.size();i++)
		{
			JTextField t = (JTextField) listClueBoxes.get(i);
			int boxH = 20;
			
			t.setBounds(wordW,y,w-wordW,boxH);
			
			y+=boxH;
		}
	}
	else
	{
		int column = 0;
		// Example at width 415: wordW is 100, the columns start at 0, 100, 200 and 300, and the
		// last box is 415-300-19 = 96 wide.
		wordW = (w-15) / 4; // -15 for scroll bar width
		for(int i=0;i<listWordBoxes.size();i++)
		{
			int boxW = wordW;
			int x = column*wordW;
			
			if(column == 3)
				boxW = w-x-19; // extra -4 for the last column

			
			JTextField t = (JTextField) listWordBoxes.get(i);
			int boxH = 20;

			t.setBounds(x,y,boxW,boxH);
			
			// next block
			column++;
			if(column >= 4)
			{
				column=0;
				y+=boxH;
			}

		}
	}

	panel.setBounds(0,0,w,y);
	
	Dimension d = new Dimension(w,y);
	// The scroll pane sizes its scrolling range from the view's preferred size, not its bounds, so
	// this must track the content height.
	panel.setPreferredSize(d);
	panel.setMaximumSize(d);
	panel.doLayout();
	
	scroll.setBounds(0,0,w,h);
	
	d = new Dimension(w,h);
	scroll.setPreferredSize(d);
	scroll.setMaximumSize(d);
	scroll.doLayout();
}
public void paintComponent(Graphics g)
{
	super.paintComponent(g);
}

public void OnWordChanged()
{
	// This fires on each inserted or removed character, so the model is rebuilt from all fields on
	// every keystroke.
	Model.V.SetWordList(GetWordlist(),false, false);
}

public void OnClueChanged()
{
	Model.V.SetWordList(GetWordlist(),false, false);
}

public Wordlist GetWordlist()
{
	Wordlist wl = new Wordlist();
	for(int i=0;i<Model.MaxWordCount;i++)
	{
		JTextField t1 = (JTextField)listWordBoxes.get(i);
		JTextField t2 = (JTextField)listClueBoxes.get(i);
		// Blank words are skipped but keep their index i, so a word typed only in the third box is
		// added as entry 2. The clue is trimmed; the word is not.
		if(t1.getText().trim().length()>0)
			wl.Add(i, t1.getText(), t2.getText().trim());
	}
	return wl;
}
public void ClearWordList()
{
	for(int i=0;i<Model.MaxWordCount;i++)
	{
		JTextField t1 = (JTextField)listWordBoxes.get(i);
		JTextField t2 = (JTextField)listClueBoxes.get(i);
		t1.setText("");
		t2.setText("");
	}
}
public void SetWordList(Wordlist wl)
{
	for(int i=0;i<Model.MaxWordCount;i++)
	{
		JTextField t1 = (JTextField)listWordBoxes.get(i);
		JTextField t2 = (JTextField)listClueBoxes.get(i);
		// Entries fill the boxes from the top by list position, and boxes past the list's count
		// are blanked. Setting text fires the document listeners, so these changes can also call
		// Model.V.SetWordList.
		if(i<wl.getCount())
		{
			t1.setText(wl.get(i).getWordOriginal());
			t2.setText(wl.get(i).Clue);
		}
		else
		{
			t1.setText("");
			t2.setText("");
		}
	}
	
}

public void UpdateWordList() 
{
	
	SetWordList(Model.V.wordlist);
	
}

}
