/*
 * Starts the program once in crossword mode and checks its main window through the shared Model:
 * the trial title and default puzzle, moving between the three steps, options reaching the page
 * view, regenerating, and menu items opening dialogs. All tests share that one program, so a test
 * that changes the step ends on the first step again. Widget checks run on the event thread
 * through OnEdt, while clicks that open dialogs are posted so the test thread can wait for them.
 */
package UI;

import static org.junit.Assert.*;

import Code.AppRunner;
import Code.Model;

import java.awt.image.BufferedImage;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainCrosswordTest
{
	static Model V;
	static JDialog welcome;

	@BeforeClass
	public static void Start() throws Exception
	{
		welcome = AppRunner.Start();
		V = Model.V;
	}

	/** The pixels of p drawn at its size. */
	static int[] Pixels(final PanelBase p) throws Exception
	{
		// A one-element array lets the lambda, which may only capture effectively final locals,
		// hand the pixels back.
		final int[][] px = new int[1][];
		AppRunner.OnEdt(() -> {
			BufferedImage img = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
			// Calls paintComponent directly, so only the panel itself is drawn, not its border or
			// children.
			p.paintComponent(img.getGraphics());
			px[0] = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
		});
		return px[0];
	}

	@Test
	public void StartShowsTrialWindowWithDefaultPuzzle() throws Exception
	{
		assertTrue(welcome instanceof DialogWelcome);
		AppRunner.OnEdt(new Runnable()
		{
			public void run()
			{
				assertTrue(V.frame.isShowing());
				assertTrue(V.frame.getTitle().contains("Free Trial"));
				assertSame(V.mainMenu, V.frame.getJMenuBar());
				assertEquals("crossword", V.wordlist.get(1).getWordOriginal());
				assertEquals(3, V.userWordlist.GetWordlist().getCount());
				assertEquals(3, V.cluesAcross.size() + V.cluesDown.size());
				assertFalse(V.IsRegenerating);
				assertTrue(V.userStep1.callRegen.isShowing());
				assertTrue(V.mainMenu.miStep1.isSelected());
				assertTrue(V.mainMenu.miRegister.isVisible());
			}
		});
		int dark = 0;
		for(int rgb : Pixels(V.userCrossword))
			dark += (rgb & 0xFF) < 128 ? 1 : 0;
		assertTrue(dark > 500);
	}

	@Test
	public void StepsMoveWithToolbarBackNextAndMenu() throws Exception
	{
		AppRunner.OnEdt(new Runnable()
		{
			public void run()
			{
				V.userToolbar.bStep2.doClick();
				// Shows takes a zero-based step, so the Step 2 button gives 1.
				Shows(1);
				assertTrue(V.userToolbar.bStep2.getText().contains("<b>"));
				assertFalse(V.userToolbar.bStep1.getText().contains("<b>"));
				V.userBackNext.bNext.doClick();
				Shows(2);
				assertFalse(V.userBackNext.bNext.isEnabled());
				V.userBackNext.bBack.doClick();
				Shows(1);
				V.mainMenu.miStep1.doClick();
				Shows(0);
				assertFalse(V.userBackNext.bBack.isEnabled());
				V.mainMenu.miStep3.doClick();
				Shows(2);
				V.userToolbar.bStep1.doClick();
				Shows(0);
			}
		});
	}

	/** Step 2's title and Show Word Bank reach the options and redraw the page view. */
	@Test
	public void OptionsRedrawThePageView() throws Exception
	{
		final UserDocumentRenderer r = V.userDocument.userDocumentRenderer;
		AppRunner.OnEdt(() -> V.SetStep(1));
		try
		{
			int[] before = Pixels(r);
			AppRunner.OnEdt(() -> {
				// Marked clean first, so the dirty-region check below only sees repaints caused by
				// the two option changes.
				RepaintManager.currentManager(r).markCompletelyClean(r);
				V.userPuzzleOptions.tTitle.setText("Planets");
				V.userPuzzleOptions.cShowWordBank.doClick();
				assertEquals("Planets", V.puzzleOptions.Title);
				assertTrue(V.puzzleOptions.ShowWordBank);
				assertFalse(RepaintManager.currentManager(r).getDirtyRegion(r).isEmpty());
			});
			// The pixels must also differ, so the renderer draws from the new options and is not
			// merely marked for repaint.
			assertFalse(java.util.Arrays.equals(before, Pixels(r)));
		}
		finally
		{
			// Back to the first step even when an assertion fails, since the other tests share
			// this program.
			AppRunner.OnEdt(() -> V.SetStep(0));
		}
	}

	static void Shows(int step)
	{
		assertEquals(step, V.GetStep());
		PanelBase[] p = { V.userStep1, V.userStep2, V.userStep3 };
		JMenuItem[] m = { V.mainMenu.miStep1, V.mainMenu.miStep2, V.mainMenu.miStep3 };
		for(int i = 0; i < 3; i++)
		{
			assertEquals(i == step, p[i].isVisible());
			assertEquals(i == step, m[i].isSelected());
		}
	}

	@Test
	public void RegenerateButtonMakesANewPuzzle() throws Exception
	{
		final int key = V.GenKey;
		Object grid = V.grid;
		AppRunner.OnEdt(new Runnable()
		{
			public void run()
			{
				// The click must change GenKey and set IsRegenerating before it returns; the new
				// grid object only arrives after WaitForRegen.
				V.userCrossword.bRegen.doClick();
				assertNotEquals(key, V.GenKey);
				assertTrue(V.IsRegenerating);
			}
		});
		AppRunner.WaitForRegen();
		assertFalse(V.userCrossword.regenerating);
		assertNotSame(grid, V.grid);
		assertEquals(0, V.grid.WordsMissing);
	}

	JMenuItem Item(String text)
	{
		for(int i = 0; i < V.mainMenu.getMenuCount(); i++)
			for(int j = 0; j < V.mainMenu.getMenu(i).getItemCount(); j++)
			{
				JMenuItem mi = V.mainMenu.getMenu(i).getItem(j);
				// getItem gives null for a separator, hence the check; if no item has the exact
				// text, the test fails with that text.
				if(mi != null && mi.getText().equals(text))
					return mi;
			}
		throw new AssertionError(text);
	}

	@Test
	public void MenuItemsReachTheirModelCalls() throws Exception
	{
		String[][] dialogs = { { "New", "Confirm New Puzzle" }, { "Open...", "Open a Puzzle" }, { "Save As...", "Save a Puzzle" },
			{ "Import Word List...", "Import a Word List" }, { "Export Word List...", "Export a Word List" },
			{ "Register...", "DialogRegister" }, { "About", "DialogAbout" } };
		for(String[] d : dialogs)
		{
			final JMenuItem mi = Item(d[0]);
			// Posted, not run with OnEdt, so a modal dialog opened by the click cannot hold the
			// test thread.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					mi.doClick();
				}
			});
			final JDialog dlg = AppRunner.WaitForDialog(10000);
			// A dialog matches by title, or by class name for dialogs listed by class.
			assertTrue(d[0], d[1].equals(dlg.getTitle()) || d[1].equals(dlg.getClass().getSimpleName()));
			AppRunner.OnEdt(new Runnable()
			{
				public void run()
				{
					dlg.dispose();
				}
			});
		}
	}
}
