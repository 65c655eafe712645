package com.softcorporation.suggester.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * Stands in for the outside spell-checking library: the suggester's settings, read from a
 * properties file at a URL.
 */
public class BasicSuggesterConfiguration
{
	// Suggestions differ from the misspelt word by at most this many edits.
	public int maxDistance;

	public BasicSuggesterConfiguration(String url) throws IOException
	{
		Properties p = new Properties();
		InputStream in = new URL(url).openStream();
		p.load(in);
		in.close();
		maxDistance = Integer.parseInt(p.getProperty("maxDistance").trim());
	}
}
