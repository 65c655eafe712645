/*
 * Starts the program in word search mode and, on the event thread, checks the mode flag, the trial
 * title, the default word list, that generation has finished, and the step 1 labels naming words.
 */
package UI;

import static org.junit.Assert.*;

import Code.AppRunner;
import Code.Model;

import org.junit.Test;

public class MainWordSearchTest
{
	@Test
	public void StartsInWordSearchMode() throws Exception
	{
		AppRunner.Start("wordsearch");
		final Model V = Model.V;
		AppRunner.OnEdt(new Runnable()
		{
			public void run()
			{
				assertTrue(V.IsWordsearch());
				assertTrue(V.frame.isShowing());
				assertTrue(V.frame.getTitle().matches(".*Word Search.* - Free Trial - .*"));
				assertEquals("word search", V.wordlist.get(1).getWordOriginal());
				assertFalse(V.IsRegenerating);
				assertTrue(V.userStep1.userPuzzleOptions.isShowing());
				assertTrue(V.userCrossword.isShowing());
				assertEquals("Step 1 - Words", V.mainMenu.miStep1.getText());
				assertTrue(V.userToolbar.bStep1.getText().endsWith("<b>Step 1<p>Words"));
			}
		});
	}
}
