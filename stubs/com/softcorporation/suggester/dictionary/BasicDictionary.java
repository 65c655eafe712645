package com.softcorporation.suggester.dictionary;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.jar.JarInputStream;

/**
 * Stands in for the outside spell-checking library: the word list held in a jar, one word a line,
 * looked up without regard to case.
 */
public class BasicDictionary
{
	// Lower-cased word to the word as the list spells it; a word the list has in lower case wins.
	HashMap spellings = new HashMap();

	// The lower-cased words by length, for the suggester's scan.
	public ArrayList[] wordsByLength;

	public BasicDictionary(String url) throws IOException
	{
		JarInputStream in = new JarInputStream(new URL(url).openStream());
		in.getNextJarEntry();
		BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		int longest = 0;
		String line;
		while ((line = r.readLine()) != null)
		{
			String lower = line.toLowerCase();
			if (!spellings.containsKey(lower) || line.equals(lower))
				spellings.put(lower, line);
			longest = Math.max(longest, lower.length());
		}
		r.close();

		wordsByLength = new ArrayList[longest + 1];
		for (int i = 0; i <= longest; i++)
			wordsByLength[i] = new ArrayList();
		for (Iterator it = spellings.keySet().iterator(); it.hasNext();)
		{
			String word = (String) it.next();
			wordsByLength[word.length()].add(word);
		}
	}

	public boolean contains(String word)
	{
		return spellings.containsKey(word.toLowerCase());
	}

	public String spelling(String lower)
	{
		return (String) spellings.get(lower);
	}
}
