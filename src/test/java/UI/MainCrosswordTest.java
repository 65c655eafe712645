package UI;

import static org.junit.Assert.*;

import Code.AppRunner;
import Code.Model;

import java.awt.Container;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainCrosswordTest
{
	static Model V;

	@BeforeClass
	public static void Start() throws Exception
	{
		AppRunner.Start();
		V = Model.V;
	}

	/** Non-white pixels of the preview drawn at w by h; edge counts only those in the outer 5 pixels. */
	static int Ink(final int w, final int h, final boolean edge) throws Exception
	{
		final int[] n = new int[1];
		AppRunner.OnEdt(new Runnable()
		{
			public void run()
			{
				BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
				java.awt.Graphics g = img.getGraphics();
				g.setColor(java.awt.Color.white);
				g.fillRect(0, 0, w, h);
				int ow = V.userCrossword.getWidth(), oh = V.userCrossword.getHeight();
				V.userCrossword.setSize(w, h);
				V.userCrossword.paintComponent(g);
				V.userCrossword.setSize(ow, oh);
				for(int x = 0; x < w; x++)
					for(int y = 0; y < h; y++)
						// light gray smears that Java2D may leave beside tiny scaled glyphs don't count
						if((img.getRGB(x, y) & 0xFF) < 200 && (!edge || x < 5 || y < 5 || x >= w - 5 || y >= h - 5))
							n[0]++;
			}
		});
		return n[0];
	}

	@Test
	public void StartShowsTrialWindowWithDefaultPuzzle() throws Exception
	{
		AppRunner.OnEdt(new Runnable()
		{
			public void run()
			{
				assertTrue(V.frame.isShowing());
				assertTrue(V.frame.getTitle().contains("Free Trial"));
				assertSame(V.mainMenu, V.frame.getJMenuBar());
				Object[] parts = { V.userToolbar, V.userSlider, V.userBackNext, V.userStep1, V.userStep2, V.userStep3,
					V.userCrossword, V.userDocument, V.userPuzzleOptions, V.userWordlist };
				for(Object p : parts)
					assertNotNull(p);
				assertEquals("crossword", V.wordlist.get(1).getWordOriginal());
				assertEquals(3, V.userWordlist.GetWordlist().getCount());
				assertFalse(V.IsRegenerating);
				assertFalse(V.userCrossword.regenerating);
				assertTrue(V.userStep1.callRegen.isShowing());
				assertTrue(V.mainMenu.miStep1.isSelected());
				assertTrue(V.mainMenu.miRegister.isVisible());
				// the Regenerate button sits at the preview's top right
				assertTrue(V.userCrossword.bRegen.getX() > V.userCrossword.getWidth() / 2);
				assertTrue(V.userCrossword.bRegen.getY() < 20);

				// the parts follow the window's size
				V.frame.setSize(1000, 820);
				V.frame.validate();
			}
		});
		Thread.sleep(500);
		AppRunner.OnEdt(new Runnable()
		{
			public void run()
			{
				Container c = V.frame.getContentPane();
				assertEquals(c.getWidth(), V.userSlider.getWidth());
				assertEquals(V.userToolbar.getHeight(), V.userSlider.getY());
				assertEquals(V.userBackNext.getY(), V.userSlider.getY() + V.userSlider.getHeight());
				assertEquals(c.getHeight(), V.userBackNext.getY() + V.userBackNext.getHeight());
				assertEquals(V.userSlider.getHeight(), V.userStep1.getHeight());
			}
		});
		assertTrue(Ink(600, 300, false) > 500);
		// too big for 120x80: scaled down, so the margins stay blank
		assertTrue(Ink(120, 80, false) > 50);
		assertEquals(0, Ink(120, 80, true));
	}

	@Test
	public void StepsMoveWithToolbarBackNextAndMenu() throws Exception
	{
		AppRunner.OnEdt(new Runnable()
		{
			public void run()
			{
				V.userToolbar.bStep2.doClick();
				Shows(1);
				assertTrue(V.userToolbar.bStep2.getText().contains("<b>"));
				assertFalse(V.userToolbar.bStep1.getText().contains("<b>"));
				UserDocumentRenderer r = V.userDocument.userDocumentRenderer;
				assertEquals(r.getRenderHeight(), r.getPreferredSize().height);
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
		AppRunner.OnEdt(new Runnable()
		{
			public void run()
			{
				V.userCrossword.bRegen.doClick();
				assertNotEquals(key, V.GenKey);
				assertTrue(V.IsRegenerating);
				assertTrue(V.userCrossword.regenerating);
			}
		});
		AppRunner.WaitForRegen();
		assertFalse(V.userCrossword.regenerating);
		// while on, the view says so
		int idle = Ink(600, 300, false);
		V.userCrossword.regenerating = true;
		int on = Ink(600, 300, false);
		V.userCrossword.regenerating = false;
		assertTrue(on > idle);
	}

	JMenuItem Item(String text)
	{
		for(int i = 0; i < V.mainMenu.getMenuCount(); i++)
			for(int j = 0; j < V.mainMenu.getMenu(i).getItemCount(); j++)
			{
				JMenuItem mi = V.mainMenu.getMenu(i).getItem(j);
				if(mi != null && mi.getText().equals(text))
					return mi;
			}
		throw new AssertionError(text);
	}

	@Test
	public void MenuItemsReachTheirModelCalls() throws Exception
	{
		String[][] dialogs = { { "New", "Confirm New Puzzle" }, { "Open...", "Open a Puzzle" }, { "Save", "Save a Puzzle" },
			{ "Save As...", "Save a Puzzle" }, { "Import Word List...", "Import a Word List" },
			{ "Export Word List...", "Export a Word List" }, { "Register...", "DialogRegister" }, { "About", "DialogAbout" } };
		for(String[] d : dialogs)
		{
			final JMenuItem mi = Item(d[0]);
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					mi.doClick();
				}
			});
			final JDialog dlg = AppRunner.WaitForDialog(10000);
			assertTrue(d[0], d[1].equals(dlg.getTitle()) || d[1].equals(dlg.getClass().getSimpleName()));
			AppRunner.OnEdt(new Runnable()
			{
				public void run()
				{
					dlg.dispose();
				}
			});
		}

		Path log = Paths.get(System.getenv("BROWSER_LOG"));
		int before = Files.exists(log) ? Files.readAllLines(log).size() : 0;
		for(final String s : new String[] { "Support", "Check for Updates", "Home Page" })
			AppRunner.OnEdt(new Runnable()
			{
				public void run()
				{
					Item(s).doClick();
				}
			});
		List<String> lines = null;
		for(int i = 0; i < 100 && (lines == null || lines.size() < before + 3); i++)
		{
			Thread.sleep(100);
			lines = Files.exists(log) ? Files.readAllLines(log) : null;
		}
		assertTrue(lines.subList(before, lines.size()).containsAll(java.util.Arrays.asList(
			"http://www.alpha-puzzles.example/Support.html?f=appj",
			"http://www.alpha-puzzles.example/Check-For-Updates-4-1-0.html?f=appj",
			"http://www.alpha-puzzles.example?f=appj")));
	}
}
