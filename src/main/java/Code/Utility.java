package Code;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class Utility
{
	/**
	 * The folder in the user's home where the program writes its own files, made if it is missing;
	 * the path ends in the separator.
	 */
	public static String GetSccHomePath()
	{
		String path = System.getProperty("user.home") + File.separator + ".puzzlemaker" + File.separator;
		// mkdirs makes missing parents too; it returns false also when the folder exists, and the
		// result is not used.
		new File(path).mkdirs();
		return path;
	}

	/**
	 * Copies a resource of the program (e.g. "/Content/english.jar") to the file at path,
	 * replacing it.
	 */
	public static void ExtractFromJar(String resource, String path) throws IOException
	{
		InputStream in = Utility.class.getResourceAsStream(resource);
		// getResourceAsStream gives null for a missing resource, and Files.copy then throws.
		Files.copy(in, Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
		in.close();
	}

	/**
	 * Wraps the text in HTML with each line break as a break tag, so a JLabel shows the lines.
	 */
	public static String Newline2Html(String text)
	{
		// Any other HTML in the text is kept as markup, not shown as characters.
		return "<html>" + text.replaceAll("\n", "<br>") + "</html>";
	}
}
