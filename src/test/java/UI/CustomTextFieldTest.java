/*
 * Checks spell-check underlining in the program's text boxes. Find fills the shared found list:
 * the test first takes the fourth word and clue pair from it, then RightClick clears and reuses it
 * to find the popup. The test types a misspelt word and clue, reads back the highlighted ranges,
 * and picks a suggestion from the popup.
 */
package UI;

import static org.junit.Assert.*;

import Code.AppRunner;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.Highlighter;

import org.junit.Test;

public class CustomTextFieldTest
{
	ArrayList found = new ArrayList();

	void Find(Container c, Class k)
	{
		for(Component child : c.getComponents())
		{
			// Only showing components are kept, so the indexes 6 and 7 count boxes on screen only.
			if(k.isInstance(child) && child.isShowing())
				found.add(child);
			if(child instanceof Container)
				Find((Container) child, k);
		}
	}

	String Underlines(CustomTextField t)
	{
		String s = "";
		for(Highlighter.Highlight h : t.getHighlighter().getHighlights())
			s += h.getStartOffset() + "-" + h.getEndOffset() + " ";
		return s;
	}

	JPopupMenu RightClick(final CustomTextField t, final int pos) throws Exception
	{
		AppRunner.OnEdt(new Runnable()
		{
			public void run()
			{
				try
				{
					Rectangle r = t.modelToView2D(pos).getBounds();
					// A button-3 press with the popup-trigger flag set, 5 pixels below the top of
					// the character at pos so it lands inside that character's line.
					t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, r.x, r.y + 5, 1, true, MouseEvent.BUTTON3));
				}
				catch(Exception e)
				{
					throw new RuntimeException(e);
				}
			}
		});
		found.clear();
		for(Window w : Window.getWindows())
			Find(w, JPopupMenu.class);
		// Returns null when no popup shows, as for offset 2, which lies in "syn." and not in a
		// misspelt word.
		return found.isEmpty() ? null : (JPopupMenu) found.get(0);
	}

	@Test
	public void MisspeltWordsAreUnderlinedAndASuggestionReplacesThem() throws Exception
	{
		AppRunner.Start();
		for(Window w : Window.getWindows())
			Find(w, CustomTextField.class);
		// Word and clue boxes alternate; the fourth pair is empty.
		final CustomTextField word = (CustomTextField) found.get(6);
		final CustomTextField clue = (CustomTextField) found.get(7);
		AppRunner.OnEdt(new Runnable()
		{
			public void run()
			{
				word.replaceSelection("crosword");
				clue.replaceSelection("syn. a graet day");
			}
		});
		AppRunner.WaitForRegen();
		assertEquals("0-8 ", Underlines(word));
		// In "syn. a graet day", "graet" runs from offset 7 up to 12; "syn." and "a" stay
		// unmarked.
		assertEquals("7-12 ", Underlines(clue));

		assertNull(RightClick(clue, 2));
		JPopupMenu menu = RightClick(clue, 9);
		JMenuItem great = null;
		for(Component c : menu.getComponents())
			if(((JMenuItem) c).getText().equals("great"))
				great = (JMenuItem) c;
		great.doClick();
		AppRunner.WaitForRegen();
		assertEquals("syn. a great day", clue.getText());
		assertEquals("", Underlines(clue));
	}
}
