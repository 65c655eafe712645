/*
 * Starts the program in word search mode, toggles the Diagonal and Reversed boxes, types seven
 * words, then visits every cell of the grid. It checks that each empty cell holds a filler capital
 * letter and that each word reads forwards in an allowed direction, with all seven placed and none
 * missing.
 */
package Code;

import static org.junit.Assert.*;

import javax.swing.JCheckBox;

import org.junit.Test;

/**
 * The word search as a user makes it: words typed with only some directions ticked.
 */
public class WordSearchPuzzleTest
{
	@Test
	public void OnlyTickedDirectionsWithFillerAllRound() throws Exception
	{
		AppRunner.Start("wordsearch");
		// doClick toggles each box, so the grid is made with these two directions set the other
		// way from how the program starts.
		for(final String box : new String[] {"Diagonal", "Reversed"})
			AppRunner.OnEdt(new Runnable() { public void run() { ((JCheckBox)PuzzleKit.Find(Model.V.userStep1, JCheckBox.class, box).get(0)).doClick(); } });
		AppRunner.WaitForRegen();
		PuzzleKit.Type("planet", "comet", "star", "moon", "orbit", "galaxy", "nebula");

		Grid g = Model.V.grid;
		assertEquals(PuzzleOptions.GetGridWidth(Model.V.puzzleOptions.Size), g.getActualWidth());
		assertEquals(PuzzleOptions.GetGridHeight(Model.V.puzzleOptions.Size), g.getActualHeight());
		java.util.HashSet placed = new java.util.HashSet();
		for(int x = 0; x < g.Width; x++)
			for(int y = 0; y < g.Height; y++)
			{
				GridSpot s = g.Spots[x][y];
				if(!s.IsOccupied())
					assertTrue(s.FilledChar >= 'A' && s.FilledChar <= 'Z');
				for(Object o : s.Words)
				{
					WordlistItem w = (WordlistItem)o;
					// With the two boxes toggled, only direction codes 1 and 2 may appear.
					assertTrue(w.Direction == 1 || w.Direction == 2);
					// read forwards from the word's start: nothing is reversed
					assertEquals(w.getWord().charAt(x - w.X + y - w.Y), s.Char);
					placed.add(w.getWord());
				}
			}
		assertEquals(7, placed.size());
		assertEquals(0, g.WordsMissing);
	}
}
