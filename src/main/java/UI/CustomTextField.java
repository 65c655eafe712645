package UI;

import Code.Model;
import Spell.Speller;
import Spell.SpellingErrorItem;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/**
 * Text box that checks its spelling after each edit, underlines each misspelt word and offers the
 * word's suggestions on a right click.
 */
public class CustomTextField extends JTextField
{
	private static final long serialVersionUID = 4381640517280386395L;

	/**
	 * Replaced, not cleared, by each check; ShowSuggestions reads the newest list.
	 */
	ArrayList /*SpellingErrorItem*/ errors = new ArrayList();
	// The underlines' highlight tags, so the caret's selection highlight is left alone.
	ArrayList underlines = new ArrayList();

	/**
	 * Draws a red wavy line under the range.
	 */
	static Highlighter.HighlightPainter painter = new Highlighter.HighlightPainter()
	{
		public void paint(Graphics g, int p0, int p1, Shape bounds, JTextComponent c)
		{
			try
			{
				Rectangle r0 = c.modelToView2D(p0).getBounds();
				Rectangle r1 = c.modelToView2D(p1).getBounds();
				// Two pixels above the bottom of the character box; the wave spans that row and
				// the next.
				int y = r0.y + r0.height - 2;
				g.setColor(Color.red);
				for(int x=r0.x;x<r1.x;x+=2)
				{
					// Offsets 0, 2, 4 give up 0, 1, 0, so the segments go down, up, down.
					int up = (x - r0.x) / 2 % 2;
					g.drawLine(x, y + up, x + 2, y + 1 - up);
				}
			}
			catch (BadLocationException ex)
			{
				Model.V.Log(ex, "Drawing the spelling underline");
			}
		}
	};

	public CustomTextField()
	{
		getDocument().addDocumentListener(new DocumentListener() {
			public void removeUpdate (DocumentEvent e)
			{
				OnTextChanged();
			}
			public void insertUpdate (DocumentEvent e)
			{
				OnTextChanged();
			}
			// Attribute changes leave the text as it was, so need no check.
			public void changedUpdate (DocumentEvent e) {}
		});

		// Which of press or release is the popup trigger depends on the platform.
		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				if(e.isPopupTrigger())
					ShowSuggestions(e);
			}
			public void mouseReleased(MouseEvent e)
			{
				if(e.isPopupTrigger())
					ShowSuggestions(e);
			}
		});
	}

	public void OnTextChanged()
	{
		// Highlights can't be changed inside the document's notification, so the check runs after
		// it.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				CheckSpelling();
			}
		});
	}

	public void CheckSpelling()
	{
		for(int i=0;i<underlines.size();i++)
			getHighlighter().removeHighlight(underlines.get(i));
		underlines.clear();

		// The whole text is checked after every edit.
		errors = Speller.V.CheckSpelling(getText());
		for(int i=0;i<errors.size();i++)
		{
			SpellingErrorItem item = (SpellingErrorItem) errors.get(i);
			try
			{
				// The tag is kept so the next check removes exactly this underline.
				underlines.add(getHighlighter().addHighlight(item.Start, item.End, painter));
			}
			catch (BadLocationException ex)
			{
				// A range the text doesn't hold is logged and left without an underline.
				Model.V.Log(ex, "Underlining " + item.Word);
			}
		}
	}

	/**
	 * A menu of the suggestions for the misspelt word under the mouse; picking one puts it in the
	 * word's place.
	 */
	public void ShowSuggestions(MouseEvent e)
	{
		// The click becomes the nearest character boundary.
		int pos = viewToModel2D(e.getPoint());
		for(int i=0;i<errors.size();i++)
		{
			final SpellingErrorItem item = (SpellingErrorItem) errors.get(i);
			// pos equal to End still counts, so a click just after the word opens its menu; words
			// with no suggestions are passed over.
			if(pos < item.Start || pos > item.End || item.Suggestions.size() == 0)
				continue;

			JPopupMenu menu = new JPopupMenu();
			for(int j=0;j<item.Suggestions.size();j++)
			{
				final String suggestion = (String) item.Suggestions.get(j);
				JMenuItem m = new JMenuItem(suggestion);
				m.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						select(item.Start, item.End);
						// Replacing fires the document listener, so the text is checked again.
						replaceSelection(suggestion);
					}
				});
				menu.add(m);
			}
			menu.show(this, e.getX(), e.getY());
			// Only the first matching error gets a menu.
			return;
		}
	}
}
