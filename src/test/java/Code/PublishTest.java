package Code;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

/**
 * Step 3's publish buttons in the crossword trial, answered as a user would.
 */
public class PublishTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void Start() throws Exception
	{
		AppRunner.Start();
		// The seven words and clues are typed once for every test here.
		PuzzleKit.Type(Typed);
	}

	static final String[] Typed = { "orange", "citrus", "grape", "vineyard", "pear", "orchard", "apple", "crunchy", "lemon", "sour",
		"melon", "rind", "peach", "fuzz" };

	@Test
	public void ImageShowsThePage() throws Exception
	{
		BufferedImage img = ImageIO.read(Publish("Publish Crossword to an Image", "my puzzle.png"));
		int dark = 0;
		for(int y = 0; y < img.getHeight(); y++)
			for(int x = 0; x < img.getWidth(); x++)
				dark += (img.getRGB(x, y) & 0xFF) < 128 ? 1 : 0;
		assertTrue(dark > 1000);
	}

	@Test
	public void PdfHoldsThePuzzlePage() throws Exception
	{
		PdfReader r = new PdfReader(Publish("Publish Crossword to a PDF Document", "my puzzle.pdf").getPath());
		assertEquals(1, r.getNumberOfPages());
		assertTrue(new PdfTextExtractor(r).getTextFromPage(1).contains("Across"));
	}

	/**
	 * Of the seven words typed, the trial's document holds the first five alone, with their numbers
	 * and clues.
	 */
	@Test
	public void WordHoldsTheFirstFiveWordsWithNumbersAndClues() throws Exception
	{
		String rtf = Word("Publish Crossword to a Word Document", false);
		assertTrue(rtf.contains(Model.V.puzzleOptions.Header));
		assertTrue(rtf.contains("Only the first 5 words of the crossword"));
		assertTrue(rtf.contains("Across:") && rtf.contains("Down:"));
		for(Object o : Model.V.cluesAcrossTrial)
			assertTrue(rtf.contains(((ClueEntry)o).Number + " - " + ((ClueEntry)o).Clue));
		for(Object o : Model.V.cluesDownTrial)
			assertTrue(rtf.contains(((ClueEntry)o).Number + " - " + ((ClueEntry)o).Clue));
		// Odd indexes are clues. Those of the first five words (1 to 9) must appear and the rest
		// must not.
		for(int i = 1; i < Typed.length; i += 2)
			assertEquals(Typed[i], i < 10, rtf.contains(" - " + Typed[i]));
	}

	@Test
	public void WordHoldsSolutionWithLetters() throws Exception
	{
		assertFalse(Word("Publish Solution to a Word Document", true).contains("Across:"));
	}

	/**
	 * With the chooser's All Files filter the name is kept as typed.
	 */
	@Test
	public void AllFilesKeepsTheTypedName() throws Exception
	{
		// JUnit makes a new instance for each test, so this flag holds for this test alone.
		allFiles = true;
		assertEquals(1, new PdfReader(Publish("Publish Crossword to a PDF Document", "my puzzle.pdf").getPath()).getNumberOfPages());
	}

	/**
	 * A PDF that can't be written, in a folder that isn't there, is reported and not offered to open.
	 */
	@Test
	public void UnwritablePdfIsReported() throws Exception
	{
		// "no folder" does not exist in the temporary folder, so the write fails.
		final JOptionPane p = Save("Publish Crossword to a PDF Document", "no folder/my puzzle");
		AppRunner.OnEdt(new Runnable()
		{
			public void run()
			{
				// Answers No to the message shown after the failure.
				p.setValue(JOptionPane.NO_OPTION);
			}
		});
		assertTrue(p.getMessage().toString().startsWith("Could not export to a PDF document"));
	}

	@Test
	public void CancellingWritesNothing() throws Exception
	{
		Publish("Publish Crossword to a Word Document", null);
		// A cancelled save leaves the folder empty, and no further dialog follows.
		assertEquals(0, folder.getRoot().list().length);
		boolean shown = true;
		try
		{
			AppRunner.WaitForDialog(1000);
		}
		catch(AssertionError e)
		{
			shown = false;
		}
		assertFalse(shown);
	}

	/**
	 * Publishes to a Word document, checks it is whole RTF with every token filled, and that its
	 * cells hold the trial grid's numbers or letters, row by row.
	 */
	String Word(String button, boolean solution) throws Exception
	{
		String rtf = new String(Files.readAllBytes(Publish(button, "my puzzle.doc").toPath()));
		assertTrue(rtf.startsWith("{\\rtf1"));
		int depth = 0;
		for(char c : rtf.toCharArray())
		{
			// Braces must never close more than they open and must balance at the end, or the RTF
			// is broken.
			depth += c == '{' ? 1 : c == '}' ? -1 : 0;
			assertTrue(depth >= 0);
		}
		assertEquals(0, depth);
		// None of the template's tokens may be left unreplaced.
		assertFalse(Pattern.compile("HEADERLEFTY|HEADERRIGHTY|TITLEY|DISCLAIMERY|IMAGEDATAY|PAGEBREAKY|ACROSSY|DOWNY|POSSIBLEANSWERSY|WORDBANKY").matcher(rtf).find());
		assertTrue(rtf.contains(Model.V.puzzleOptions.Title));

		String cells = "";
		Grid g = Model.V.gridTrial;
		for(int y = 0; y < g.getActualHeight(); y++)
			for(int x = 0; x < g.getActualWidth(); x++)
				if(g.Spots[x][y].IsOccupied())
					cells += "[" + (solution ? Character.toString(g.Spots[x][y].Char).toUpperCase() : g.Spots[x][y].Number > 0 ? Integer.toString(g.Spots[x][y].Number) : " ") + "]";
		String found = "";
		// Captures the text of each grid cell's text box in document order.
		Matcher m = Pattern.compile("\\\\dptxbxtext \\S* (.*?)\\\\par\\}").matcher(rtf);
		while(m.find())
			found += "[" + m.group(1) + "]";
		assertEquals(cells, found);
		return rtf;
	}

	boolean allFiles;

	/**
	 * Clicks the publish button, answers the please-buy dialog, then saves as "my puzzle" (as the
	 * file expected with All Files) and answers Yes to opening it, which hands the file to the
	 * browser launcher; with no name it cancels. Returns the file expected.
	 */
	File Publish(String button, final String expected) throws Exception
	{
		// Without All Files it types "my puzzle" and expects the filter to add the ending carried
		// by expected.
		final JOptionPane p = Save(button, expected == null ? null : allFiles ? expected : "my puzzle");
		if(expected == null)
			return null;
		AppRunner.OnEdt(new Runnable()
		{
			public void run()
			{
				p.setValue(JOptionPane.YES_OPTION);
			}
		});
		File file = new File(folder.getRoot(), expected);
		Path log = Paths.get(System.getenv("BROWSER_LOG"));
		// Polls for up to 10 s (200 x 50 ms) for the file's path in the log named by BROWSER_LOG.
		for(int i = 0; i < 200 && !(Files.exists(log) && Files.readAllLines(log).contains(file.getPath())); i++)
			Thread.sleep(50);
		assertTrue(Files.readAllLines(log).contains(file.getPath()));
		return file;
	}

	/**
	 * Clicks the publish button, answers the please-buy dialog, then saves as name in the folder, and
	 * returns the message shown next; with no name it cancels and returns null.
	 */
	JOptionPane Save(String button, final String name) throws Exception
	{
		final AbstractButton b = (AbstractButton)Find(Model.V.frame, AbstractButton.class, button);
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				b.doClick();
			}
		});
		// Answers the please-buy dialog with its Publish button.
		Answer("Publish");
		final JFileChooser fc = (JFileChooser)Find(AppRunner.WaitForDialog(10000), JFileChooser.class, null);
		AppRunner.OnEdt(new Runnable()
		{
			public void run()
			{
				if(name == null)
					fc.cancelSelection();
				else
				{
					if(allFiles)
						fc.setFileFilter(fc.getAcceptAllFileFilter());
					fc.setSelectedFile(new File(folder.getRoot(), name));
					fc.approveSelection();
				}
			}
		});
		if(name == null)
			return null;
		return (JOptionPane)Find(AppRunner.WaitForDialog(10000), JOptionPane.class, null);
	}

	/**
	 * Clicks the button of the showing dialog that reads text.
	 */
	static void Answer(String text) throws Exception
	{
		final AbstractButton b = (AbstractButton)Find(AppRunner.WaitForDialog(10000), AbstractButton.class, text);
		AppRunner.OnEdt(new Runnable()
		{
			public void run()
			{
				b.doClick();
			}
		});
	}

	/**
	 * The first component of the type inside c, a button only if it reads text.
	 */
	static Component Find(Container c, Class type, String text)
	{
		for(Component k : c.getComponents())
		{
			// When text is given the component is read as a button, so text only suits button
			// types.
			if(type.isInstance(k) && (text == null || text.equals(((AbstractButton)k).getText())))
				return k;
			Component f = Find((Container)k, type, text);
			if(f != null)
				return f;
		}
		return null;
	}
}
