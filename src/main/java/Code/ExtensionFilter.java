/*
 * Selects files in a Swing file chooser by the end of their names, with static factories for the
 * program's usual filters. Export2Word.ShowDialog adds the first entry of exts to a chosen
 * filename when it has no such ending.
 */
package Code;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter class.  Puts up the default files appropriate for our app.
 */
public class ExtensionFilter extends FileFilter
{

	public static ExtensionFilter GetCrosswordFilter()
	{
		// Both puzzle filters accept the same two extensions, but in a different order, so each
		// saves with its own first extension.
		return new ExtensionFilter("Crossword files (*.crossword, *.wordsearch)", new String[]
		{ "crossword", "wordsearch" });
	}
	
	public static ExtensionFilter GetWordSearchFilter()
	{
		return new ExtensionFilter("Word Search files (*.wordsearch, *.crossword)", new String[]
		{ "wordsearch", "crossword" });
	}
	
	public static ExtensionFilter GetWordDocumentFilter()
	{
		return new ExtensionFilter("Word Document files (*.doc)", new String[]
		{ "doc" });
	}
	
	public static ExtensionFilter GetTxtFilter()
	{
		return new ExtensionFilter("Text documents (*.txt)", new String[]
		{ "txt" });
	}

	protected String description;
	/**
	 * Must be non-null and non-empty, since ShowDialog reads exts[0].
	 */
	protected String[] exts = null;


	/**
	 * Create the filter.  Takes a description and an array of extensions.
	 */
	public ExtensionFilter(String desc, String[] exss)
	{
		description = desc; 
		exts = exss;
	}
	
	
	public boolean accept(File file)
	{
		// Folders are accepted so the user can browse into them.
		if(file.isDirectory())
			return true;

		for (int i = 0; i < exts.length; i++)
		{
			String ext = exts[i];
			// The match is a plain, case-sensitive suffix test with no dot, so "report.PDF" fails
			// for "pdf".
			if (file.getName().endsWith(ext)) 
				return true;
		}
		return false;
	}
	

	public String getDescription()
	{
		return description;
	}

}
