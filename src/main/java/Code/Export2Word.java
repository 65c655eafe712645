package Code;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Builds a Word-readable RTF file by filling placeholder tokens in a text template; also holds the
 * shared save dialog helpers.
 */
public class Export2Word
{

	/**
	 * Shows the Save As dialog.
	 */
	public static String ShowDialog(String title, ExtensionFilter filter1, ExtensionFilter filter2,
			ExtensionFilter filter3)
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(title);

		if (filter1 != null)
			chooser.addChoosableFileFilter(filter1);
		if (filter2 != null)
			chooser.addChoosableFileFilter(filter2);
		if (filter3 != null)
			chooser.addChoosableFileFilter(filter3);
		// Adding a filter does not select it, so the last one given is selected here.
		chooser.setFileFilter(filter3 != null ? filter3 : (filter2 != null ? filter2 : filter1));

		if (chooser.showSaveDialog(Model.V.frame) == JFileChooser.APPROVE_OPTION)
		{
			File file = chooser.getSelectedFile();
			String filename = file.getPath();
			// The first extension of the selected filter is forced onto the name; with the
			// chooser's own All Files filter the name is kept as typed.
			if (chooser.getFileFilter() instanceof ExtensionFilter)
			{
				ExtensionFilter filt = (ExtensionFilter) chooser.getFileFilter();
				filename = EnsureExtention(filename, "." + filt.exts[0]);
			}
			if (!WarnIfExists(filename))
				return null;
			else
				return filename;
		}

		return null;
	}

	/**
	 * If the filename has been entered without the defualt extension, this will
	 * automatically add to the string so we will have a valid filename.
	 */
	public static String EnsureExtention(String orig, String ext)
	{
		// The check is case sensitive, so "out.PDF" becomes "out.PDF.pdf".
		if (!orig.endsWith(ext))
			orig += ext;
		return orig;
	}

	/**
	 * Text for the RTF: backslashes and braces are escaped, and letters past ASCII become RTF's
	 * unicode control words, so the text can't break the document's structure or be garbled.
	 */
	static String EscapeRtf(String text)
	{
		StringBuffer b = new StringBuffer();
		for (char c : text.toCharArray())
		{
			if (c == '\\' || c == '{' || c == '}')
				b.append('\\').append(c);
			else if (c > 127)
				b.append("\\u").append((int) (short) c).append('?');
			else
				b.append(c);
		}
		return b.toString();
	}

	/**
	 * Warns if a given filename exists, asking if the user really wants to
	 * overwrite it, and returns true if so.
	 */
	public static boolean WarnIfExists(String filename)
	{
		File file = new File(filename);
		if (file.exists())
		{
			// Any answer other than Yes, including Cancel or closing the dialog, aborts the save.
			if (JOptionPane.showConfirmDialog(Model.V.frame,
					"\"" + file.getName()
							+ "\" already exists.\nDo you want to replace it?", "Confirm Save As",
					JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
				return false;
		}
		return true;
	}

	/**
	 * Exports crossword to MS Word, via predefined RTF template.
	 * 
	 */
	public static void Export(boolean isSolution, boolean openAfterPublish)
	{
		Model.V.ShowDialogPleaseBuy("Publish", null);
		
		try
		{
			boolean renderTrial = !Model.V.GetIsRegistered();

			Grid grid;
			Wordlist wordlist;
			ArrayList cluesAcross;
			ArrayList cluesDown;

			// Unregistered copies export the trial grid, word list and clues instead of the full
			// puzzle, so the output always matches what the trial may print.
			if (renderTrial)
			{
				grid = Model.V.gridTrial;
				wordlist = Model.V.wordlistTrial;
				cluesAcross = Model.V.cluesAcrossTrial;
				cluesDown = Model.V.cluesDownTrial;
			}
			else
			{
				grid = Model.V.grid;
				wordlist = Model.V.wordlist;
				cluesAcross = Model.V.cluesAcross;
				cluesDown = Model.V.cluesDown;
			}

			// get a filename to save as
			ExtensionFilter filter = ExtensionFilter.GetWordDocumentFilter();
			String outputFilename = Export2Word.ShowDialog("Save as a Word Document", filter, null, null);

			if (outputFilename == null)
				return;

			// RTF paragraph break control word; the trailing space ends the control word so
			// following text is not read as part of it.
			final String br = "\\par ";

			// get the template
			String templatefile = "Content/Template.rtf";

			// open the file
			BufferedReader stream = null;
			// Prefers the template bundled on the classpath and falls back to a relative file path
			// when running outside a packaged build.
			InputStream templateStream = Model.V.getClass().getResourceAsStream(
					"/" + templatefile);
			if (templateStream != null)
				stream = new BufferedReader(new InputStreamReader(templateStream));
			else
				stream = new BufferedReader(new FileReader(templatefile));

			// read in the file
			String template = "";
			String temp;
			// readLine strips line endings, so a newline is added back to keep the template's line
			// structure.
			while ((temp = stream.readLine()) != null)
				template += temp + "\n";
			stream.close();

			// Header
			template = template.replace("HEADERLEFTY", EscapeRtf(Model.V.puzzleOptions.Header));

			// Disclaimer
			if (renderTrial)
			{
				String disclaimer = "";

				if (Model.V.IsCrossword())
				{
					disclaimer += br
							+ "Only the first 5 words of the crossword can be printed in the "
							+ "free trial of Super Crossword Creator. When you purchase the full "
							+ "version, this message will not appear and you can print crosswords "
							+ "with up to 100 words.";
					disclaimer += br + "Purchase to get these benefits:";
					disclaimer += br + " - Make and print large crosswords";
					disclaimer += br + " - FREE upgrades to future versions";
					disclaimer += br + " - Great customer support";
					disclaimer += br + " - Risk free, 90-day money back guarantee";
					disclaimer += br
							+ "Visit http://www.puzzle-shop-one.example to order your copy. Your order is "
							+ "completely secure and there's no waiting - you'll get the full version "
							+ "immediately after purchasing.";
				}
				else
				{
					disclaimer += br
							+ "Only the first 5 words of the word search can be printed in the "
							+ "free trial of Super Word Search Maker. When you purchase the full "
							+ "version, this message will not appear and you can print word searches "
							+ "with up to 100 words.";
					disclaimer += br + "Purchase to get these benefits:";
					disclaimer += br + " - Make and print large word searches";
					disclaimer += br + " - FREE upgrades to future versions";
					disclaimer += br + " - Great customer support";
					disclaimer += br + " - Risk free, 90-day money back guarantee";
					disclaimer += br
							+ "Visit http://www.puzzle-shop-two.example to order your copy. Your order is "
							+ "completely secure and there's no waiting - you'll get the full version "
							+ "immediately after purchasing.";
				}

				// The disclaimer is only filled for trial output; registered output must still
				// clear the token so it does not appear literally.
				template = template.replace("DISCLAIMERY", disclaimer);
			}
			else
				template = template.replace("DISCLAIMERY", "");

			// Across / Down titles for questions version
			if (!isSolution)
			{
				// replaceAll treats the first argument as a regular expression; this token has no
				// special characters, so it behaves like replace.
				template = template.replaceAll("ACROSSTITLEY", "Across:");
				template = template.replace("DOWNTITLEY", "Down:");
			}
			else
			{
				// Hide Across/Down titles for answers version
				template = template.replace("ACROSSTITLEY", "");
				// Tokens that contain other tokens as suffixes are replaced first: ACROSSTITLEY
				// before ACROSSY and DOWNTITLEY before DOWNY, and every other *TITLEY before
				// TITLEY. Reordering would leave fragments like "ACROSS" behind.
				template = template.replace("DOWNTITLEY", "");
				// Hide the clue lists too
				template = template.replace("ACROSSY", "");
				template = template.replace("DOWNY", "");
			}

			// Title
			template = template.replace("TITLEY", EscapeRtf(Model.V.puzzleOptions.Title));

			// Page break after image
			if (Model.V.puzzleOptions.ShowCluesOnSeparatePage)
				template = template.replace("PAGEBREAKY", "\\page");
			else
				template = template.replace("PAGEBREAKY", "");

			// Header - right
			// Works out which lines to put on the header according to user
			// preferences
			String headerRight = "";
			if (Model.V.puzzleOptions.ShowNameLine)
				headerRight += "Name:________________________" + br;
			if (Model.V.puzzleOptions.ShowDateLine)
				headerRight += "Date:________________________" + br;
			if (Model.V.puzzleOptions.ShowTodaysDate)
				headerRight += EscapeRtf(DocumentRenderer.GetCurrentDate());
			template = template.replace("HEADERRIGHTY", headerRight);

			if (!isSolution)
			{
				// Across and Down
				String across = "";
				String down = "";
				for (int i = 0; i < cluesAcross.size(); i++)
				{
					ClueEntry ce = (ClueEntry) cluesAcross.get(i);
					across += Integer.toString(ce.Number) + " - " + EscapeRtf(ce.Clue) + br;
				}
				for (int i = 0; i < cluesDown.size(); i++)
				{
					ClueEntry ce = (ClueEntry) cluesDown.get(i);
					down += Integer.toString(ce.Number) + " - " + EscapeRtf(ce.Clue) + br;
				}
				template = template.replace("ACROSSY", across);
				template = template.replace("DOWNY", down);
			}

			// Possible answers / Word bank
			if (Model.V.puzzleOptions.ShowWordBank && !isSolution)
			{
				template = template.replace("POSSIBLEANSWERSY",
						"Possible Answers:" + br);
				String wordbank = EscapeRtf(DocumentRenderer.GetWordBank(wordlist));
				template = template.replace("WORDBANKY", wordbank);
			}
			else
			{
				// Hide Possible answers text and word bank
				template = template.replace("POSSIBLEANSWERSY", "");
				template = template.replace("WORDBANKY", "");
			}

			RtfMaker rtf = new RtfMaker();

			int size = Model.V.puzzleOptions.GetSize(grid);

			int px = PuzzleOptions.GetSizeInPx(size);

			// Converts the pixel cell size to the RTF unit. For a 15 px cell: 72 * 4 * 15 / 15 =
			// 288, which makes scale below 1.0.
			double unit = 72 * 4 * px / 15.0;
			rtf.Unit = (int) unit;
			String cells = "";

			// Add the cells - no difference with Word Search
			int ox = 1;
			int oy = 1;
			int aw = grid.getActualWidth();
			double scale = 288.0 / rtf.Unit;
			// centre the grid horizontally
			ox = (int) ((35.0 * scale - aw) / 2.0);

			boolean showShadow = false;
			switch (Model.V.puzzleOptions.Theme)
			{
			case PuzzleOptions.Theme_Glow:
			case PuzzleOptions.Theme_Shadow:
				showShadow = true;
				break;
			}

			for (int y = 0; y < grid.getActualHeight(); y++)
			{
				for (int x = 0; x < grid.getActualWidth(); x++)
				{
					GridSpot g = grid.Spots[x][y];

					if (g.IsOccupied())
					{
						if (!isSolution)
						{
							// In the question version numbered cells show their number and
							// unnumbered cells are blank; the solution version shows the letter in
							// upper case.
							if (g.Number > 0)
								cells += rtf.MakeCell(g.X + ox, g.Y + oy, Integer.toString(g.Number), false, showShadow);
							else
								cells += rtf.MakeCell(g.X + ox, g.Y + oy, " ", true, showShadow);
						}
						else
							cells += rtf.MakeCell(g.X + ox, g.Y + oy, EscapeRtf(Character.toString(g.Char).toUpperCase()), true,
									showShadow);
					}
				}
			}

			boolean showBackground = false;
			Color backgroundColor = Color.gray;
			switch (Model.V.puzzleOptions.Theme)
			{
			case PuzzleOptions.Theme_Orange:
				showBackground = true;
				backgroundColor = Color.orange;
				break;
			case PuzzleOptions.Theme_Traditional:
				showBackground = true;
				backgroundColor = Color.black;
				break;
			case PuzzleOptions.Theme_Minimalist:
				showBackground = true;
				backgroundColor = new Color(204, 204, 204);
				break;
			case PuzzleOptions.Theme_LightGray:
				showBackground = true;
				backgroundColor = new Color(238, 238, 238);
				break;
			}
			// The background box extends one cell past the grid on every side, hence the -1
			// offsets and +2 sizes.
			if (showBackground)
				cells += rtf.MakeBackgroundBox(ox - 1, oy - 1, grid.getActualWidth() + 2, grid.getActualHeight() + 2,
						backgroundColor);

			// draw the bounding box
			cells += rtf.MakeFrame(0, grid.getActualHeight() + 2);

			template = template.replace("IMAGEDATAY", cells);

			// write!
			FileWriter writer = new FileWriter(outputFilename, false);
			writer.write(template);
			writer.close();

			if (openAfterPublish)
			{
				// Ask the user if they'd like to view it.
				if (JOptionPane.showConfirmDialog(Model.V.frame,
						"Would you like to open this crossword in Word now?", "Open Crossword in Word?",
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
					try
					{

						if (Model.V.GetIsMac())
							Runtime.getRuntime().exec(new String[]
							{ "open", outputFilename });
						else
							Runtime.getRuntime().exec(
									"cmd /c \"" + outputFilename + "\"");
					}
					catch (Exception ex)
					{
						Model.V.Log(ex, "Failed to open Word document");
						JOptionPane
								.showMessageDialog(
										Model.V.frame,
										"Could not open Word document. \n Please try to open the file manually, and ensure that Word or a Word document viewer is installed.",
										"Couldn't Open Word Document", JOptionPane.ERROR_MESSAGE);
					}
			}
		}
		catch (Exception ex)
		{
			Model.V.Log(ex, "Failed to export to Word document");
			JOptionPane
					.showMessageDialog(
							Model.V.frame,
							"Could not export to Word document. \n Please try to save to a different file.",
							"Couldn't export to Word", JOptionPane.ERROR_MESSAGE);
		}
	}

}
