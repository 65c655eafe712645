package Code;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * What the puzzle tests share: the grid as text, the program's widgets, typing and choosing files.
 */
public class PuzzleKit
{
	/** The grid's letters, a row a line, '.' for an empty cell. */
	public static String Layout(Grid g)
	{
		// Spots is indexed [x][y], so rows go in the outer loop: a 2 by 1 grid holding 'A' then an
		// empty cell gives "A.\n".
		String s = "";
		for(int y = 0; y < g.Height; y++)
		{
			for(int x = 0; x < g.Width; x++)
				s += g.Spots[x][y].IsOccupied() ? g.Spots[x][y].Char : '.';
			s += "\n";
		}
		return s;
	}

	/** Every component of type t under c whose text, if it has one, contains text. */
	public static ArrayList Find(Component c, Class t, String text)
	{
		ArrayList found = new ArrayList();
		// Only buttons are filtered by text; any other component of type t matches whatever it
		// shows, and "" matches every button.
		if(t.isInstance(c) && (!(c instanceof javax.swing.AbstractButton) || ((javax.swing.AbstractButton)c).getText().contains(text)))
			found.add(c);
		if(c instanceof Container)
			for(Component k : ((Container)c).getComponents())
				found.addAll(Find(k, t, text));
		return found;
	}

	/** Types into the word boxes of step 1 (in a crossword a word box and its clue box alternate). */
	public static void Type(final String... texts) throws Exception
	{
		AppRunner.OnEdt(new Runnable()
		{
			public void run()
			{
				// Boxes come in component-tree order, and more texts than boxes throws
				// IndexOutOfBoundsException.
				ArrayList boxes = Find(Model.V.userWordlist, javax.swing.JTextField.class, "");
				for(int i = 0; i < texts.length; i++)
					((javax.swing.JTextField)boxes.get(i)).setText(texts[i]);
			}
		});
		// Waits for the regeneration the typing starts, so callers see the new grid.
		AppRunner.WaitForRegen();
	}

	/** Runs r on the event thread without waiting, then approves file in the chooser it shows. */
	public static void Choose(Runnable r, File file) throws Exception
	{
		// invokeLater, not OnEdt: a modal chooser blocks r until it closes, so waiting for r here
		// would stall before a file could be chosen.
		SwingUtilities.invokeLater(r);
		final JFileChooser fc = (JFileChooser)Find(AppRunner.WaitForDialog(10000), JFileChooser.class, "").get(0);
		fc.setSelectedFile(file);
		AppRunner.OnEdt(new Runnable()
		{
			public void run()
			{
				// Approving on the event thread closes the chooser and lets r go on with file.
				fc.approveSelection();
			}
		});
	}
}
