/*
 * Drives a running instance of the program, started once per class by AppRunner, through the same
 * calls its menus make, then checks the shared Model.V state. All tests share that model and one
 * temp folder, and JUnit fixes no order, so tests that need the five fruit words type them again
 * first. Model calls that may show a modal dialog are posted with invokeLater and answered by
 * Close, since waiting on them through OnEdt would block until its timeout.
 */
package Code;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The crossword as a user makes it: typed words, Save and Open, New, Import and Export.
 */
public class CrosswordPuzzleTest
{
	static File dir;

	@BeforeClass
	public static void Start() throws Exception
	{
		AppRunner.Start();
		dir = Files.createTempDirectory("puzzle").toFile();
		Fruit();
	}

	static void Fruit() throws Exception
	{
		PuzzleKit.Type("orange", "fruit", "grape", "vine", "pear", "tree", "apple", "red", "lemon", "sour");
	}

	static String[] Typed()
	{
		Wordlist wl = Model.V.userWordlist.GetWordlist();
		// Reads the words back as word,clue strings in the order the word list panel holds them.
		String[] s = new String[wl.getCount()];
		for(int i = 0; i < s.length; i++)
			s[i] = wl.get(i).getWordOriginal() + "," + wl.get(i).Clue;
		return s;
	}

	@Test
	public void TypedWordsArePlacedNumberedAndKeepTheirOrder() throws Exception
	{
		Fruit();
		Grid g = Model.V.grid;
		assertEquals(0, g.WordsMissing);
		assertEquals(5, Model.V.cluesAcross.size() + Model.V.cluesDown.size());
		for(int x = 0; x < g.Width; x++)
			for(int y = 0; y < g.Height; y++)
				for(Object o : g.Spots[x][y].Words)
				{
					WordlistItem w = (WordlistItem)o;
					// Offset of this cell within the word: for a word across or down one of the
					// two differences is zero, e.g. a word starting at (3,2) seen at (5,2) gives
					// max(2, 0) = 2.
					int i = Math.max(x - w.X, y - w.Y);
					assertEquals(w.getWord().charAt(i), g.Spots[x][y].Char);
					assertTrue(g.Spots[w.X][w.Y].Number > 0);
				}
		// the background thread worked on its own copy: the boxes and the model keep the typed order
		assertArrayEquals(new String[] {"orange,fruit", "grape,vine", "pear,tree", "apple,red", "lemon,sour"}, Typed());
		String order = "";
		for(Object o : Model.V.wordlist.List)
			order += ((WordlistItem)o).getWordOriginal() + " ";
		assertEquals("orange grape pear apple lemon ", order);
	}

	@Test
	public void SaveThenOpenBringsBackWordsOptionsAndLayout() throws Exception
	{
		String[] words = Typed();
		String layout = PuzzleKit.Layout(Model.V.grid);
		Model.V.puzzleOptions.Title = "Round trip";
		Model.V.puzzleOptions.Theme = PuzzleOptions.Theme_Traditional;
		final String file = new File(dir, "p.crossword").getPath();
		// Save and Clear run as one event-thread task, so nothing else runs between them.
		AppRunner.OnEdt(new Runnable() { public void run() { Model.V.Save(file); Model.V.Clear(); } });
		AppRunner.WaitForRegen();
		assertEquals(0, Typed().length);
		AppRunner.OnEdt(new Runnable() { public void run() { Model.V.Load(file); } });
		AppRunner.WaitForRegen();
		assertArrayEquals(words, Typed());
		assertEquals("Round trip", Model.V.puzzleOptions.Title);
		assertEquals(PuzzleOptions.Theme_Traditional, Model.V.puzzleOptions.Theme);
		// The reloaded grid must match the saved one cell for cell.
		assertEquals(layout, PuzzleKit.Layout(Model.V.grid));
	}

	@Test
	public void ExportThenImportAWordList() throws Exception
	{
		Fruit();
		File out = new File(dir, "out");
		PuzzleKit.Choose(new Runnable() { public void run() { Model.V.Export(); } }, out);
		// The empty task returns only once every event posted before it has run.
		AppRunner.OnEdt(new Runnable() { public void run() { } });
		String text = new String(Files.readAllBytes(new File(dir, "out.txt").toPath()));
		assertEquals("orange,fruit\r\ngrape,vine\r\npear,tree\r\napple,red\r\nlemon,sour\r\n", text);

		File in = new File(dir, "in.txt");
		// Only the first comma splits a line, the blank line is skipped, and " owl " is trimmed
		// and given an empty clue, as the expected list below shows.
		Files.write(in.toPath(), "cat,a pet, furry\n\n owl \n".getBytes());
		PuzzleKit.Choose(new Runnable() { public void run() { Model.V.Import(); } }, in);
		AppRunner.OnEdt(new Runnable() { public void run() { } });
		AppRunner.WaitForRegen();
		assertArrayEquals(new String[] {"cat,a pet, furry", "owl,"}, Typed());
		assertEquals(0, Model.V.grid.WordsMissing);
		// a missing file is refused, and the wait cursor ends with it
		PuzzleKit.Choose(new Runnable() { public void run() { Model.V.Import(); } }, new File(dir, "none.txt"));
		Close("File doesn't exist");
		assertEquals(java.awt.Cursor.DEFAULT_CURSOR, Model.V.frame.getCursor().getType());
	}

	@Test
	public void OpenRefusesAForeignFile() throws Exception
	{
		Grid g = Model.V.grid;
		String[] words = Typed();
		final File foreign = new File(dir, "foreign.crossword");
		Files.write(foreign.toPath(), "some text, not a puzzle".getBytes());
		// Posted without waiting, because Load shows a modal error that only Close can dismiss.
		javax.swing.SwingUtilities.invokeLater(new Runnable() { public void run() { Model.V.Load(foreign.getPath()); } });
		Close("Could not open file.");
		assertSame(g, Model.V.grid);
		assertArrayEquals(words, Typed());
	}

	/** A name typed without its ending still asks before the file with the ending is replaced. */
	@Test
	public void SaveAsAsksBeforeReplacingTheFileWithItsEnding() throws Exception
	{
		Runnable saveAs = new Runnable() { public void run() { Model.V.SaveAs(); } };
		File mine = new File(dir, "mine.crossword");
		PuzzleKit.Choose(saveAs, new File(dir, "mine"));
		// Lets the save finish before the file is read.
		AppRunner.OnEdt(new Runnable() { public void run() { } });
		byte[] first = Files.readAllBytes(mine.toPath());
		// The new title would change the saved bytes, so identical bytes show that the replacement
		// was refused.
		Model.V.puzzleOptions.Title = "Changed";
		PuzzleKit.Choose(saveAs, new File(dir, "mine"));
		Close("\"mine.crossword\" already exists.", "Cancel");
		assertArrayEquals(first, Files.readAllBytes(mine.toPath()));
	}

	/** New asks first: No keeps the words and the puzzle, Yes empties both. */
	@Test
	public void NewAnsweredNoKeepsAndYesEmpties() throws Exception
	{
		Fruit();
		Runnable newPuzzle = new Runnable() { public void run() { Model.V.New(); } };
		javax.swing.SwingUtilities.invokeLater(newPuzzle);
		Grid g = Model.V.grid;
		Close("Discard all changes", "No");
		assertEquals(5, Typed().length);
		assertSame(g, Model.V.grid);
		javax.swing.SwingUtilities.invokeLater(newPuzzle);
		Close("Discard all changes", "Yes");
		AppRunner.WaitForRegen();
		assertEquals(0, Typed().length);
		// With dots and line ends removed nothing is left, so no cell holds a letter.
		assertEquals("", PuzzleKit.Layout(Model.V.grid).replaceAll("[.\n]", ""));
		assertEquals(0, Model.V.cluesAcross.size() + Model.V.cluesDown.size());
	}

	/** Closes the message dialog that shows, after checking its text, with the button that reads answer if one is named. */
	static void Close(String message, String... answer) throws Exception
	{
		final JDialog d = AppRunner.WaitForDialog(10000);
		JOptionPane p = (JOptionPane)PuzzleKit.Find(d, JOptionPane.class, "").get(0);
		assertTrue(p.getMessage().toString().startsWith(message));
		final javax.swing.AbstractButton b = answer.length == 0 ? null : (javax.swing.AbstractButton)PuzzleKit.Find(d, javax.swing.JButton.class, answer[0]).get(0);
		AppRunner.OnEdt(new Runnable() { public void run() { if(b == null) d.dispose(); else b.doClick(); } });
		// Lets the events caused by the click or dispose run before the test goes on.
		AppRunner.OnEdt(new Runnable() { public void run() { } });
	}
}
