package Code;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Printing in the crossword trial, without a printer: the pages a print job gets.
 */
public class PrintTest
{
	@BeforeClass
	public static void Start() throws Exception
	{
		AppRunner.Start();
	}

	@Test
	public void PuzzlePageThenSolutionPage() throws Exception
	{
		PageFormat pf = new PageFormat();
		DocumentPrinter p = new DocumentPrinter();
		p.numBlanks = 1;
		p.numSolutions = 1;
		assertEquals(2, p.calculatePageCount(pf));
		int[] blank = Page(p, pf, 0);
		int[] solution = Page(p, pf, 1);
		// Index 2 is past the last page of a two-page job.
		assertEquals(Printable.NO_SUCH_PAGE, p.print(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics(), pf, 2));

		DocumentPrinter s = new DocumentPrinter();
		s.numSolutions = 1;
		assertEquals(1, s.calculatePageCount(pf));
		// The solution-only job's first page matches page 1 of the two-page job, so solutions
		// follow the blanks.
		assertArrayEquals(Page(s, pf, 0), solution);
		assertFalse(Arrays.equals(blank, solution));
	}

	/**
	 * Render with no graphics only counts the pages, here two with the clues on a page of their own.
	 */
	@Test
	public void PagesCountedWithNoGraphics() throws Exception
	{
		Model.V.puzzleOptions.ShowCluesOnSeparatePage = true;
		try
		{
			DocumentPrinter p = new DocumentPrinter();
			p.numBlanks = 1;
			assertEquals(2, p.calculatePageCount(new PageFormat()));
			// 612 x 792 points is the letter page a default PageFormat uses.
			assertEquals(2, new DocumentRenderer().Render(true, new DocumentOptions(612, 792), Model.V.puzzleOptions, null, false, false));
		}
		finally
		{
			// Restored even on failure, since the options are shared by later tests.
			Model.V.puzzleOptions.ShowCluesOnSeparatePage = false;
		}
	}

	/**
	 * The pixels of one printed page, drawn onto a white image the size of the page.
	 */
	int[] Page(DocumentPrinter p, PageFormat pf, int index) throws Exception
	{
		// One pixel per point of the page.
		BufferedImage img = new BufferedImage((int)pf.getWidth(), (int)pf.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		// A white ground, so pages compare only by what print draws.
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		g.setColor(Color.black);
		assertEquals(Printable.PAGE_EXISTS, p.print(g, pf, index));
		return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
	}
}
