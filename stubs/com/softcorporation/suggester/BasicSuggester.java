package com.softcorporation.suggester;

import com.softcorporation.suggester.dictionary.BasicDictionary;
import com.softcorporation.suggester.util.BasicSuggesterConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Stands in for the outside spell-checking library: finds the dictionary's words closest to a
 * word by edit distance.
 */
public class BasicSuggester
{
	BasicSuggesterConfiguration configuration;
	BasicDictionary dictionary;

	public BasicSuggester(BasicSuggesterConfiguration configuration)
	{
		this.configuration = configuration;
	}

	public void attach(BasicDictionary dictionary)
	{
		this.dictionary = dictionary;
	}

	public boolean isCorrect(String word)
	{
		return dictionary.contains(word);
	}

	/**
	 * Up to limit words, closest first; only words whose length is within the settings' distance
	 * are scanned.
	 */
	public ArrayList getSuggestions(String word, int limit)
	{
		final String lower = word.toLowerCase();
		int max = configuration.maxDistance;
		// Distances are counted in half edits; d is the work table, made once for the scan.
		ArrayList found = new ArrayList();
		int[][] d = new int[lower.length() + 1][lower.length() + max + 1];
		for (int len = Math.max(1, lower.length() - max); len <= lower.length() + max && len < dictionary.wordsByLength.length; len++)
		{
			ArrayList words = dictionary.wordsByLength[len];
			for (int i = 0; i < words.size(); i++)
			{
				String w = (String) words.get(i);
				int distance = distance(d, lower, w, 2 * max);
				if (distance <= 2 * max)
					found.add(new Suggestion(inCaseOf(word, dictionary.spelling(w)), distance));
			}
		}
		// Ties go to the word nearest in length, then in alphabetical order.
		Collections.sort(found, new Comparator()
		{
			public int compare(Object a, Object b)
			{
				Suggestion s1 = (Suggestion) a;
				Suggestion s2 = (Suggestion) b;
				if (s1.distance != s2.distance)
					return s1.distance - s2.distance;
				int l1 = Math.abs(s1.word.length() - lower.length());
				int l2 = Math.abs(s2.word.length() - lower.length());
				if (l1 != l2)
					return l1 - l2;
				return s1.word.compareTo(s2.word);
			}
		});
		ArrayList result = new ArrayList();
		for (int i = 0; i < found.size() && i < limit; i++)
			result.add(found.get(i));
		return result;
	}

	/**
	 * The suggestion in the case of the word asked about: all capitals stay all capitals, a
	 * capital first letter gives a capital first letter, else the dictionary's own spelling.
	 */
	static String inCaseOf(String word, String spelling)
	{
		if (word.length() > 1 && word.equals(word.toUpperCase()) && !word.equals(word.toLowerCase()))
			return spelling.toUpperCase();
		if (Character.isUpperCase(word.charAt(0)))
			return Character.toUpperCase(spelling.charAt(0)) + spelling.substring(1);
		return spelling;
	}

	/**
	 * In half edits: an insertion, deletion or substitution is a whole edit, a swap of two
	 * neighbouring letters (the commonest slip in typing, "graet") half of one.
	 */
	static int distance(int[][] d, String a, String b, int max)
	{
		for (int j = 0; j <= b.length(); j++)
			d[0][j] = 2 * j;
		for (int i = 1; i <= a.length(); i++)
		{
			d[i][0] = 2 * i;
			int least = d[i][0];
			for (int j = 1; j <= b.length(); j++)
			{
				int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 2;
				d[i][j] = Math.min(Math.min(d[i - 1][j] + 2, d[i][j - 1] + 2), d[i - 1][j - 1] + cost);
				if (i > 1 && j > 1 && a.charAt(i - 1) == b.charAt(j - 2) && a.charAt(i - 2) == b.charAt(j - 1))
					d[i][j] = Math.min(d[i][j], d[i - 2][j - 2] + 1);
				least = Math.min(least, d[i][j]);
			}
			// No later row can come back under the limit.
			if (least > max)
				return least;
		}
		return d[a.length()][b.length()];
	}
}
