/*
 * Checks that one text mixing an abbreviation, a possessive, a hyphenated word, capitals and a
 * number yields no misspellings.
 */
package Spell;

import static org.junit.Assert.*;

import org.junit.Test;

public class SpellerTest
{
	@Test
	public void WordsSpeltRightAndIgnoredWordsAreNotMarked()
	{
		assertEquals(0, Speller.V.CheckSpelling("syn. Crossword's well-known GREAT puzzle, 3rd Wordsearch wordsearch").size());
	}
}
