/*
 * Unit tests on Grid alone, without starting the program. Word sets a word's start and direction
 * and places it in two passes: a trial Place(…, true, …) that changes nothing, then, only if that
 * passes, a committing call. The tests check crossword and word-search placement rules and how
 * CreateCentered crops, numbers and fills.
 */
package Code;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

/**
 * The rules puzzle generation rests on: placing words, cropping, numbering and filling.
 */
public class GridRulesTest
{
	static WordlistItem Word(Grid g, String word, int x, int y, int dir, boolean backwards)
	{
		WordlistItem w = new WordlistItem(word.hashCode(), word, word + "?");
		w.X = x;
		w.Y = y;
		w.Direction = dir;
		if(g.Place(w, true, backwards))
			assertTrue(g.Place(w, false, backwards));
		return w;
	}

	@Test
	public void CrosswordPlacementRules()
	{
		Grid g = new Grid();
		// Direction 1 runs across and 2 runs down, so the A of CAT lands at (6,5) and TOP,
		// starting at (7,5), crosses on the T.
		WordlistItem cat = Word(g, "CAT", 5, 5, 1, false);
		assertTrue(cat.Placed);
		assertEquals('A', g.Spots[6][5].Char);
		assertSame(cat, g.Spots[6][5].Words.get(0));
		assertTrue(Word(g, "TOP", 7, 5, 2, false).Placed); // crosses at the T
		// With CAT at (5..7,5) and TOP at (7,5..7): OB's B would land on the A at (6,5), OX starts
		// right after the T at (7,5), AX ends just above the C at (5,5), and EL's L at (5,6) sits
		// below that C.
		assertFalse(Word(g, "OB", 6, 4, 2, false).Placed); // another letter in a shared cell
		assertFalse(Word(g, "CAT", 5, 5, 1, false).Placed); // shares cells with a word the same way
		assertFalse(Word(g, "OX", 8, 5, 1, false).Placed); // a letter just before it
		assertFalse(Word(g, "AX", 5, 3, 2, false).Placed); // a letter just after it
		assertFalse(Word(g, "EL", 4, 6, 1, false).Placed); // a letter beside a new cell
		assertFalse(Word(g, "LONG", 38, 0, 1, false).Placed); // off the grid
		WordlistItem w = new WordlistItem(0, "ZOO", "");
		w.X = 20;
		w.Y = 20;
		// The trial pass reports success but leaves the cell empty and the word unplaced.
		assertTrue(g.Place(w, true, false));
		assertFalse(g.Spots[20][20].IsOccupied() || w.Placed);
	}

	@Test
	public void WordSearchDirectionsAndBackwards()
	{
		Grid g = new Grid(PuzzleOptions.Size_Large);
		g.Type = Crossword.Type_Wordsearch;
		// Direction 4 climbs to the right through (0,5), (1,4) and (2,3); direction 3 descends to
		// the right, and backwards writes the letters from the end.
		Word(g, "ABC", 0, 5, 4, false);
		assertEquals("A B C", "" + g.Spots[0][5].Char + ' ' + g.Spots[1][4].Char + ' ' + g.Spots[2][3].Char);
		Word(g, "ABC", 5, 0, 3, true);
		assertEquals("C B A", "" + g.Spots[5][0].Char + ' ' + g.Spots[6][1].Char + ' ' + g.Spots[7][2].Char);
		assertTrue(Word(g, "XYZ", 0, 6, 1, false).Placed); // side by side is fine in a word search
		assertFalse(Word(g, "AXE", 0, 0, 4, false).Placed); // runs off the top
	}

	@Test
	public void CreateCenteredCropsNumbersAndFills()
	{
		Grid g = new Grid();
		WordlistItem cat = Word(g, "CAT", 11, 11, 1, false);
		WordlistItem cow = Word(g, "COW", 11, 11, 2, false);
		WordlistItem top = Word(g, "TOP", 13, 11, 2, false);
		WordlistItem wipe = Word(g, "WIPE", 11, 13, 1, false);
		assertTrue(cat.Placed && cow.Placed && top.Placed && wipe.Placed);

		// Cropping shifts every word by the top-left used cell (11,11), so TOP moves from (13,11)
		// to (2,0).
		Grid c = g.CreateCentered(false);
		assertEquals(4, c.getActualWidth());
		assertEquals(3, c.getActualHeight());
		assertEquals("CAT.\nO.O.\nWIPE\n", PuzzleKit.Layout(c));
		assertEquals(2, top.X);
		assertEquals(0, top.Y);

		Wordlist wl = new Wordlist();
		wl.Add("WIPE".hashCode(), "wipe", "clean");
		wl.Add("TOP".hashCode(), "top", "spinner");
		wl.Add("COW".hashCode(), "cow", "bovine");
		wl.Add("CAT".hashCode(), "cat", "feline");
		ArrayList across = new ArrayList();
		ArrayList down = new ArrayList();
		// Numbers go in reading order to cells where a word starts: (0,0) starts both CAT and COW,
		// (2,0) starts TOP and (0,2) starts WIPE; the clue text comes from wl, not from the placed
		// words' own clues.
		c.CalculateCluesAndNumbers(wl, across, down);
		assertEquals("1 feline,3 clean,", Clues(across));
		assertEquals("1 bovine,2 spinner,", Clues(down));
		assertEquals(1, c.Spots[0][0].Number);
		assertEquals(2, c.Spots[2][0].Number);
		assertEquals(3, c.Spots[0][2].Number);
		assertEquals(0, c.Spots[1][0].Number);

		assertEquals(0, new Grid().CreateCentered(false).getActualWidth());

		Grid s = new Grid(PuzzleOptions.Size_Large);
		s.Type = Crossword.Type_Wordsearch;
		Word(s, "OWL", 3, 3, 1, false);
		Grid f = s.CreateCentered(false);
		// A word search keeps its full size: the large size keeps 19 columns, and OWL stays where
		// it was placed, with its W at (4,3).
		assertEquals(19, f.getActualWidth());
		assertEquals('W', f.Spots[4][3].Char);
		Grid f2 = s.CreateCentered(false);
		for(int x = 0; x < 19; x++)
			for(int y = 0; y < 15; y++)
			{
				assertTrue(f.Spots[x][y].IsOccupied() || Character.isUpperCase(f.Spots[x][y].FilledChar));
				assertEquals(f.Spots[x][y].FilledChar, f2.Spots[x][y].FilledChar); // the same layout keeps its filler
			}
	}

	static String Clues(ArrayList l)
	{
		String s = "";
		for(Object o : l)
			s += ((ClueEntry)o).Number + " " + ((ClueEntry)o).Clue + ",";
		return s;
	}
}
