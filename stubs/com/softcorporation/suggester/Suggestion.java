package com.softcorporation.suggester;

/**
 * Stands in for the outside spell-checking library: one suggested word.
 */
public class Suggestion
{
	public String word;

	// Half edits between the suggestion and the misspelt word; closer words come first.
	int distance;

	Suggestion(String word, int distance)
	{
		this.word = word;
		this.distance = distance;
	}
}
