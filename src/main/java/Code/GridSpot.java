package Code;

import java.util.ArrayList;

/**
 * One cell of a Grid: the letter a word placed there, the filler letter of a word search, the
 * clue number and the words that pass through it.
 */
public class GridSpot {

	public GridSpot(int x, int y){
		X = x;
		Y = y;
	}

	/**
	 * A space marks an empty cell; words never hold one, as WordlistItem drops them.
	 */
	public boolean IsOccupied(){
		return Char != ' ';
	}

	public int X;
	public int Y;
	public char Char = ' ';
	/**
	 * Filler of a word search only; Char stays a space there, so the cell counts as empty.
	 */
	public char FilledChar = ' ';
	/**
	 * 0 means no word starts here.
	 */
	public int Number = 0;
	public ArrayList /*WordlistItem*/ Words = new ArrayList();
}
