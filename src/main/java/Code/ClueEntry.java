package Code;

/**
 * One line of the Across or Down clue list: the cell number and the clue.
 */
public class ClueEntry {

	public ClueEntry(int number, String clue){
		Number = number;
		Clue = clue;
	}

	/**
	 * Across and Down entries for one cell share the same Number.
	 */
	public int Number;
	public String Clue;
}
