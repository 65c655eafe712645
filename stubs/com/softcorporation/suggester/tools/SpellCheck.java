package com.softcorporation.suggester.tools;

import com.softcorporation.suggester.BasicSuggester;

import java.util.ArrayList;

/**
 * Stands in for the outside spell-checking library: walks a text's words and stops at each one
 * the dictionary does not hold.
 */
public class SpellCheck
{
	BasicSuggester suggester;
	int suggestionLimit;
	String text;
	int offset;

	// Where the walk goes on from; the misspelt word found last, or null when there are no more.
	int position;
	String misspelt;
	int misspeltOffset;

	public void setSuggester(BasicSuggester suggester)
	{
		this.suggester = suggester;
	}

	public void setSuggestionLimit(int limit)
	{
		suggestionLimit = limit;
	}

	public void setText(String text, int offset, String language)
	{
		this.text = text;
		this.offset = offset;
		misspelt = null;
	}

	public void check()
	{
		position = offset;
		checkNext();
	}

	/**
	 * A word is a run of letters and digits, with apostrophes inside it ("crossword's"); other
	 * characters, hyphens and full stops among them, end it. Words with digits are not checked.
	 */
	public void checkNext()
	{
		misspelt = null;
		int i = position;
		while (i < text.length())
		{
			if (!Character.isLetterOrDigit(text.charAt(i)))
			{
				i++;
				continue;
			}
			int start = i;
			boolean digit = false;
			while (i < text.length() && (Character.isLetterOrDigit(text.charAt(i))
				|| text.charAt(i) == '\'' && i + 1 < text.length() && Character.isLetterOrDigit(text.charAt(i + 1))))
			{
				if (Character.isDigit(text.charAt(i)))
					digit = true;
				i++;
			}
			String word = text.substring(start, i);
			if (!digit && !suggester.isCorrect(word))
			{
				misspelt = word;
				misspeltOffset = start;
				position = i;
				return;
			}
		}
		position = i;
	}

	public boolean hasMisspelt()
	{
		return misspelt != null;
	}

	public String getMisspelt()
	{
		return misspelt;
	}

	public int getMisspeltOffset()
	{
		return misspeltOffset;
	}

	public ArrayList getSuggestions()
	{
		return suggester.getSuggestions(misspelt, suggestionLimit);
	}
}
