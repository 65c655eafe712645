package Spell;

import static org.junit.Assert.*;

import Code.Utility;

import com.softcorporation.suggester.Suggestion;

import java.util.ArrayList;

import javax.swing.JLabel;

import org.junit.Test;

public class SpellerTest
{
	@Test
	public void MisspeltWordsComeBackAtTheirPlaceInTheText()
	{
		ArrayList l = Speller.V.CheckSpelling("A graet day, teh end");
		assertEquals(2, l.size());
		SpellingErrorItem a = (SpellingErrorItem) l.get(0);
		SpellingErrorItem b = (SpellingErrorItem) l.get(1);
		assertEquals("graet", a.Word);
		assertEquals(2, a.Start);
		assertEquals(7, a.End);
		assertTrue(a.Suggestions.contains("great"));
		assertEquals("teh", b.Word);
		assertEquals(13, b.Start);
		assertEquals(16, b.End);
		assertEquals("the", b.Suggestions.get(0));
	}

	@Test
	public void WordsSpeltRightAndIgnoredWordsAreNotMarked()
	{
		assertEquals(0, Speller.V.CheckSpelling("syn. Crossword's well-known GREAT puzzle, 3rd Wordsearch wordsearch").size());
	}

	@Test
	public void SuggestGivesTheClosestWordFirst()
	{
		ArrayList l = Speller.V.Suggest("Crosword");
		assertEquals("crossword", ((Suggestion) l.get(0)).word);
	}

	@Test
	public void Newline2HtmlShowsLineBreaksInALabel()
	{
		JLabel one = new JLabel(Utility.Newline2Html("Thanks for choosing"));
		JLabel two = new JLabel(Utility.Newline2Html("Thanks\nfor choosing"));
		assertTrue(two.getPreferredSize().height > one.getPreferredSize().height);
	}
}
