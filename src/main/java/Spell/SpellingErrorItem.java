package Spell;

import java.util.ArrayList;

/**
 * One misspelt word in a checked text: its place from Start to End (exclusive) and the words
 * suggested for it.
 */
public class SpellingErrorItem
{
	public String Word;
	public int Start;
	/**
	 * End is exclusive, so End minus Start is the word's length.
	 */
	public int End;
	public ArrayList /*String*/ Suggestions = new ArrayList();
}
