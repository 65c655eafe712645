/*
 * Holds one word list entry: its id, clue, direction, X and Y position and Placed flag, together
 * with the word as typed and a normalized form of it.
 */
package Code;

public class WordlistItem {
	
	public WordlistItem(){
		//empty
	}
	
	public WordlistItem(int id,String word,String clue){
		WordlistId = id;
		setWord(word);
		Clue = clue;
	}
	
	/**
	 * Trims the word, removes inner spaces and uppercases it, so " ice cream " becomes "ICECREAM";
	 * a null word throws at the trim call.
	 */
	public void setWord(String word){
		WordOriginal = word;
		String w = WordOriginal.trim(); //Trim spaces
		w = w.replaceAll(" ", ""); //Remove internal spaces
		w = w.toUpperCase(); //Uppercase
		Word = w;
	}

	public String getWord(){
		return Word;
	}
	
	public String getWordOriginal(){
		return WordOriginal;
	}
	
	
	private String WordOriginal = "";
	private String Word = "";
	public String Clue = "";
	public int Direction = WordlistItem.Direction_Across;
	public int X;
	public int Y;
	
	public static final int Direction_Across = 1;
	public static final int Direction_Down = 2;	
	public static final int Direction_Diagnal_TB = 3;
	public static final int Direction_Diagnal_BT = 4;

	public boolean Placed = false;
	
	public int WordlistId;
}
