/*
 * Keeps the whole state of a crossword or word search maker in one shared instance, V, and steers
 * the UI around it. Startup builds a first puzzle synchronously from an empty word list. After
 * that, Regen hands each new word list to a background ThreadRegen, and OnTimerTick adopts the
 * finished result once its request id matches. Three puzzle sets exist side by side: the full
 * list, a trial of at most five words, and a fixed "Regenerating" placeholder shown while work
 * runs. The UI fields are public and Model never assigns them, and most methods use them without
 * null checks, so they must be set before SetStep, Regen, Clear, Load and the file commands run.
 */
package Code;

import UI.DialogAbout;
import UI.DialogPleaseBuy;
import UI.DialogRegister;
import UI.DialogWelcome;
import UI.Main;
import UI.MainMenu;
import UI.UserBackNext;
import UI.UserCrossword;
import UI.UserDocument;
import UI.UserDocumentRenderer;
import UI.UserPuzzleOptions;
import UI.UserSlider;
import UI.UserStep1;
import UI.UserStep2;
import UI.UserStep3;
import UI.UserToolbar;
import UI.UserWordlist;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Model
{
	/**
	 * The single shared instance. Its methods mix V.x and their own fields, and the two refer to
	 * the same state only when the method is called on V.
	 */
	public static Model V = new Model();
	
	public String[] Args;
	
	/**
	 * Order matters here: load config, start the regen thread, pick a key, build the placeholder,
	 * then generate the first puzzle on the calling thread so grid and gridTrial exist before any
	 * UpdateClues or timer tick.
	 */
	public void Startup(String[] args)
	{
		try
		{
			String lcOSName = System.getProperty ("os.name").toLowerCase();
			// Only a name starting with "mac os x" counts as Mac; any failure leaves isMac false,
			// which also picks the narrower dialogs.
			V.isMac = lcOSName.startsWith("mac os x");
		}
		catch (Exception ex)
		{
			Log(ex, "Couln't determine if mac or not");
		}
		
		Args = args;
		
		Log("Starting up!");
		
		config.Load();
		
		// The thread runs before any request reaches it; Regen later only queues work through
		// threadRegen.regen.
		threadRegen.start();
		
		{
			// GenKey must be set before UpdateRegenerating, because word search mode seeds its
			// placeholder with it.
			CreateNewGenKey();
		}
		
		if(V.IsWordsearch())
		{
			V.puzzleOptions.Size = PuzzleOptions.Size_Large;
		}
		
		UpdateRegenerating();
		
		{
			Wordlist wl = new Wordlist();
			
			crossword = new Crossword();
			
			// Uses an empty word list, so the first puzzle is the generator's output for no words.
			grid = crossword.GenerateOnePart(GenKey, wl);
			
			grid = grid.CreateCentered(false);
			
			// Trial and full fields point to the same objects until the first background result or
			// UpdateClues replaces them.
			crosswordTrial = crossword;
			gridTrial = grid;
			
			cluesAcross = new ArrayList();
			cluesDown = new ArrayList();
			
			grid.CalculateCluesAndNumbers(wl, cluesAcross, cluesDown);
			
			cluesAcrossTrial = cluesAcross;
			cluesDownTrial = cluesDown;
		}
		
		config.CheckVersion();
	}
	
	/**
	 * Builds the one-word placeholder puzzle, with its own clue lists, that is shown while
	 * IsRegenerating is true.
	 */
	public void UpdateRegenerating()
	{
		wordlistRegen = new Wordlist();
		{
			if(IsWordsearch())
			{
				wordlistRegen.Add(0, "Regenerating", "Generating crossword puzzle");
			}
			else
			{
				wordlistRegen.Add(0, "Regenerating...", "Generating crossword puzzle");
			}
		}
		
		crosswordRegen = new Crossword();
		// Crossword mode uses the fixed seed 27, so its placeholder looks the same every time;
		// word search uses the current GenKey, so the placeholder changes whenever a new key is
		// made.
		int regenkey = 27;
		if(IsWordsearch())
		{
			regenkey = GenKey;
		}
		gridRegen = crosswordRegen.GenerateOnePart(regenkey, wordlistRegen);
		gridRegen = gridRegen.CreateCentered(false);
		cluesAcrossRegen = new ArrayList();
		cluesDownRegen = new ArrayList();
		gridRegen.CalculateCluesAndNumbers(wordlistRegen, cluesAcrossRegen, cluesDownRegen);
	}
	
	public void Shutdown()
	{
		Log("Shutting down!");

		config.Save();
	}



    /**
     * Needs frame to be set. It reads config directly rather than through GetIsRegistered, so no
     * change notification fires. For example, an unregistered crossword on Mac gives "Super
     * Crossword Creator - Free Trial - 4.1.0JMac".
     */
    public void UpdateTitle()
    {
		String prog = "Super Crossword Creator";
    	if(IsWordsearch())
    	{
    		prog = "Super Word Search Maker";
    	}

	    if(config.IsRegistered())
	    {
	        frame.setTitle(prog + " - Registered to " + config.RegistrationFullName.trim() + " - " + GetVersionString());
	        return;
	    } else
	    {
	        frame.setTitle(prog + " - Free Trial - " + GetVersionString());
	        return;
	    }
    }

    /**
     * Paired with EndWaitCursor; each file command below calls it on every return path.
     */
    public void SetWaitCursor()
    {
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void EndWaitCursor()
    {
        frame.setCursor(Cursor.getDefaultCursor());
    }

	public ThreadRegen threadRegen = new ThreadRegen();
	public final static int MaxWordCount = 100;
	public Images images = new Images();
	/**
	 * Set only in Startup. It stays false when the OS name cannot be read.
	 */
	public boolean isMac = false;

	public boolean GetIsMac()
	{
		return isMac;
	}
	
	/**
	 * Any platform that is not Mac gets its own separator.
	 */
	public String GetDirSep()
	{
		if(GetIsMac())
		{
			// On Mac the separator is forced to "/" instead of the platform value.
			return "/";
		}
		return File.separator;
	}
	/**
	 * Copied from Main.Mode once, when the static V is built, so Main.Mode must already hold its
	 * value by then. 0 means crossword and 1 means word search; any other value makes both checks
	 * below false.
	 */
	public int Mode = Main.Mode;
	public boolean IsCrossword()
	{
		if(Mode == 0)
		{
			return true;
		}
		return false;
	}
	public boolean IsWordsearch()
	{
		if(Mode == 1)
		{
			return true;
		}
		return false;
	}
	public Config config = new Config();
	public JFrame frame;
	public UserSlider userSlider;
    public UserBackNext userBackNext;
    public UserToolbar userToolbar;
    public UserStep1 userStep1;
    public UserCrossword userCrossword;
    public UserWordlist userWordlist;
    public UserStep2 userStep2;
    public UserPuzzleOptions userPuzzleOptions;
    public UserDocument userDocument;
	public UserDocumentRenderer userDocumentRenderer;
    public UserStep3 userStep3;
    public MainMenu mainMenu;

	public Color BuyNowBlue = new Color(0x0055FF);
    public Font BuyNowFont = new Font("Sans Serif", Font.BOLD, 12);

	/**
	 * Wizard step, kept within 0 to 2 by SetStep.
	 */
	int step = 0;

	/**
	 * Seed for generation; it is written to version 4 files and read back from them.
	 */
	public int GenKey;
	public Wordlist wordlist;
	public Crossword crossword;
	public Grid grid;
	public ArrayList cluesDown;
	public ArrayList cluesAcross;
	/**
	 * The trial set holds at most the first five words of wordlist, as built in Regen.
	 */
	public Wordlist wordlistTrial;
	public Crossword crosswordTrial;
	public Grid gridTrial;
	public ArrayList cluesDownTrial;
	public ArrayList cluesAcrossTrial;
	/**
	 * The placeholder set built by UpdateRegenerating.
	 */
	public Wordlist wordlistRegen;
	public Crossword crosswordRegen;
	public Grid gridRegen;
	public ArrayList cluesDownRegen;
	public ArrayList cluesAcrossRegen;
	public PuzzleOptions puzzleOptions = new PuzzleOptions();
	/**
	 * Starts false, so the first GetIsRegistered call on a registered config fires one
	 * notification.
	 */
	boolean lastIsRegistered = false;

	/**
	 * Changes are noticed only when something calls this method. ShowDialogPleaseBuy and
	 * ShowDialogWelcome both call it, so either can trigger the toolbar and menu updates.
	 */
	public boolean GetIsRegistered()
	{
		boolean isReg = config.IsRegistered();
		// Notify the UI whenever the registration state flips
		if(isReg != lastIsRegistered)
		{
			lastIsRegistered = isReg;
			OnIsRegisteredChanged();
		}
		return isReg;
	}

	/**
	 * The null checks let a state change be noticed before the toolbar or menu exists.
	 */
	private void OnIsRegisteredChanged()
	{
		if(userToolbar != null)
		{
			userToolbar.OnIsRegisteredChanged();
		}
		if(mainMenu != null)
		{
			mainMenu.OnIsRegisteredChanged();
		}
	}
	
	public int GetStep()
	{
		return step;
	}

	/**
	 * Out-of-range steps are clamped, not rejected. Next at step 2 asks for 3, stays at 2, and
	 * still reselects the menu item, resets the scroll to 0 and notifies the toolbar. Needs
	 * mainMenu, userBackNext, userSlider and userToolbar to be set.
	 */
	public void SetStep(int s)
	{
		if(s < 0) s = 0;
		if(s > 2)s = 2;
		step = s;
		mainMenu.miStep1.setSelected(false);
		mainMenu.miStep2.setSelected(false);
		mainMenu.miStep3.setSelected(false);
		switch(step)
		{
		case 0:
			mainMenu.miStep1.setSelected(true);
			break;

		case 1:
			mainMenu.miStep2.setSelected(true);
			break;

		case 2:
			mainMenu.miStep3.setSelected(true);
			break;
		}
		userBackNext.setStep(step);
		userSlider.ScrollUpdate(0.0);
		userToolbar.OnStepChange(step);
	}

	public void Next()
	{
		SetStep(step + 1);
	}

	public void Back()
	{
		SetStep(step - 1);
	}

	/**
	 * Public entry point; it forwards to the private Regen.
	 */
	public void SetWordList(Wordlist wl, boolean createNewGenKey, boolean showRegen)
	{
		Regen(wl, createNewGenKey, showRegen);
	}

	/**
	 * Regenerates from the current wordlist, which must be non-null.
	 */
	public void Regen(boolean createNewGenKey, boolean showRegen)
	{
		SetWordList(wordlist, createNewGenKey, showRegen);
	}

	int regenId = 0;

	/**
	 * The millisecond clock exceeds the int range, so the cast keeps only the low 32 bits and the
	 * key may be negative. Two calls in the same millisecond yield the same key.
	 */
	public void CreateNewGenKey()
	{
		Date d = new Date();
		GenKey = (int)d.getTime();
	}

	/**
	 * Copies up to the first five items, keeping id, original word and clue, into a trial list. A
	 * 3-word list gives a 3-word trial; the 70-word test list gives 5. It then records both lists
	 * and queues background generation, and the result is picked up in OnTimerTick.
	 */
	private void Regen(Wordlist wl, boolean createNewGenKey, boolean showRegen)
	{
		Wordlist wlTrial = new Wordlist();
		// Runs before wordlist is replaced, so the panels redraw from the previous list.
		Display();

		// The trial puzzle uses at most the first five words
		for(int i = 0; i < 5; i++)
		{
			if(i >= wl.List.size())break;

			{
				WordlistItem item = (WordlistItem)wl.List.get(i);
				wlTrial.Add(item.WordlistId, item.getWordOriginal(), item.Clue);
			}
		}

		if(createNewGenKey)
		{
			CreateNewGenKey();
		}
		wordlist = wl;
		wordlistTrial = wlTrial;

		// Only a completed result whose id equals this returned id is adopted, so output from an
		// earlier, superseded request is ignored.
		regenId = threadRegen.regen(GenKey, wl, wlTrial);
		if(showRegen)
		{
			// The word search placeholder depends on GenKey, which may have just changed above, so
			// it is rebuilt.
			if(IsWordsearch())
			{
				UpdateRegenerating();
			}
			IsRegenerating = true;
		}
		// Runs even when showRegen is false, so the crossword view is marked busy on every
		// request.
		userCrossword.setRegenerating(true);
	}



    /**
     * Polled with elapsed time s. The four result fields are copied under the thread's lock so
     * they come from one run. Clue lists are not taken from the thread; OnRegen rebuilds them from
     * the current word lists. Setting regenId to -1 stops the same completed id from matching on
     * later ticks.
     */
    public void OnTimerTick(double s)
    {
        if(regenId == threadRegen.GetLastCompletedId())
        {
            synchronized(threadRegen.Lock)
            {
                crossword = threadRegen.fCrossword;
                grid = threadRegen.fGrid;
                crosswordTrial = threadRegen.fCrosswordTrial;
                gridTrial = threadRegen.fGridTrial;
            }
            OnRegen();
            regenId = -1;
        }
        userDocument.OnTimerTick(s);
    }

	/**
	 * Starts true and is cleared only when a background result is adopted.
	 */
	public boolean IsRegenerating = true;

	private void OnRegen()
	{
		IsRegenerating = false;
		userCrossword.setRegenerating(false);
		UpdateClues();
		Display();
	}

	/**
	 * Copies each clue in wl onto every entry with the same WordlistId in both wordlist and
	 * wordlistTrial. Ids found in neither are ignored. No regeneration happens: the layout stays
	 * and only the clue lists are rebuilt. For example, wl holding id 2 with a new clue updates id
	 * 2 in the full list, and in the trial list too if id 2 is among its first five entries.
	 */
	public void UpdateClues(Wordlist wl)
	{
		for(int i = 0; i < wl.List.size(); i++)
		{
			WordlistItem item = (WordlistItem)wl.List.get(i);
			for(int j = 0; j < wordlist.List.size(); j++)
			{
				WordlistItem item2 = (WordlistItem)wordlist.List.get(j);
				if(item2.WordlistId == item.WordlistId)
				{
					item2.Clue = item.Clue;
				}
			}

			for(int j = 0; j < wordlistTrial.List.size(); j++)
			{
				WordlistItem item2 = (WordlistItem)wordlistTrial.List.get(j);
				if(item2.WordlistId == item.WordlistId)
				{
					item2.Clue = item.Clue;
				}
			}

		}

		UpdateClues();
	}

	/**
	 * Fresh lists are allocated each time rather than cleared. Needs grid and gridTrial, which
	 * Startup sets.
	 */
	public void UpdateClues()
	{
		cluesAcross = new ArrayList();
		cluesDown = new ArrayList();
		grid.CalculateCluesAndNumbers(wordlist, cluesAcross, cluesDown);
		cluesAcrossTrial = new ArrayList();
		cluesDownTrial = new ArrayList();
		gridTrial.CalculateCluesAndNumbers(wordlistTrial, cluesAcrossTrial, cluesDownTrial);
	}

	/**
	 * Only userStep1 is checked; userStep2 is assumed to be created along with it.
	 */
	public void Display()
	{
        if(userStep1 != null)
        {
            userStep1.Display();
            userStep2.Display();
        }
	}

	/**
	 * Loads 70 fixed entries whose clues are their ids as text, with repeated words and
	 * punctuation kept, then regenerates with a new key and refreshes the word list panel.
	 */
	public void SetBigTestWordlist()
	{
		Wordlist wl = new Wordlist();
		wl.Add(1, "Rousillon.", "1");
		wl.Add(2, "The", "2");
		wl.Add(3, "COUNT'S", "3");
		wl.Add(4, "palace", "4");
		wl.Add(5, "Enter", "5");
		wl.Add(6, "BERTRAM,", "6");
		wl.Add(7, "the", "7");
		wl.Add(8, "COUNTESS", "8");
		wl.Add(9, "OFff", "9");
		wl.Add(10, "ROUSILLON,", "10");
		wl.Add(11, "HELENA,", "11");
		wl.Add(12, "and", "12");
		wl.Add(13, "LAFEU,", "13");
		wl.Add(14, "all", "14");
		wl.Add(15, "innn", "15");
		wl.Add(16, "black", "16");
		wl.Add(17, "COUNTESS.", "17");
		wl.Add(18, "Innn", "18");
		wl.Add(19, "delivering", "19");
		wl.Add(20, "myyy", "20");
		wl.Add(21, "son", "21");
		wl.Add(22, "from", "22");
		wl.Add(23, "meeee,", "23");
		wl.Add(24, "Iiiii", "24");
		wl.Add(25, "bury", "25");
		wl.Add(26, "aaaaaa", "26");
		wl.Add(27, "second", "27");
		wl.Add(28, "husband.", "28");
		wl.Add(29, "BERTRAM.", "29");
		wl.Add(30, "And", "30");
		wl.Add(31, "Iiiii", "31");
		wl.Add(32, "innn", "32");
		wl.Add(33, "going,", "33");
		wl.Add(34, "madam,", "34");
		wl.Add(35, "weep", "35");
		wl.Add(36, "o'er", "36");
		wl.Add(37, "mymmm", "37");
		wl.Add(38, "father's", "38");
		wl.Add(39, "death", "39");
		wl.Add(40, "anew;", "40");
		wl.Add(41, "but", "41");
		wl.Add(42, "Iiii", "42");
		wl.Add(43, "must", "43");
		wl.Add(44, "attend", "44");
		wl.Add(45, "his", "45");
		wl.Add(46, "Majesty's", "46");
		wl.Add(47, "command,", "47");
		wl.Add(48, "toooo", "48");
		wl.Add(49, "whom", "49");
		wl.Add(50, "Iiii", "50");
		wl.Add(51, "amam", "51");
		wl.Add(52, "noww", "52");
		wl.Add(53, "ininin", "53");
		wl.Add(54, "ward,", "54");
		wl.Add(55, "evermore", "55");
		wl.Add(56, "ininin", "56");
		wl.Add(57, "subjection.", "57");
		wl.Add(58, "LAFEU.", "58");
		wl.Add(59, "You", "59");
		wl.Add(60, "shall", "60");
		wl.Add(61, "amam", "61");
		wl.Add(62, "noww", "62");
		wl.Add(63, "ininin", "63");
		wl.Add(64, "ward,", "64");
		wl.Add(65, "evermore", "65");
		wl.Add(66, "ininin", "66");
		wl.Add(67, "subjection.", "67");
		wl.Add(68, "LAFEU.", "68");
		wl.Add(69, "You", "69");
		wl.Add(70, "shall", "70");
		SetWordList(wl, true, true);
		UpdateWordList();
	}

	/**
	 * Three starter words. The word search entries have empty clues.
	 */
	public void SetDefaultWordlist()
	{
        Wordlist wl = new Wordlist();
        if(Model.V.IsCrossword())
        {
            wl.Add(1, "super", "syn. great, awesome");
            wl.Add(2, "crossword", "challenging word game with boxes");
            wl.Add(3, "creator", "syn. maker");
        } else
        {
            wl.Add(1, "super", "");
            wl.Add(2, "word search", "");
            wl.Add(3, "maker", "");
        }
        SetWordList(wl, true, true);
        UpdateWordList();
        return;
	}

    /**
     * Resets options first, pushes them into the options panel and document, then regenerates from
     * an empty list with a new key.
     */
    public void Clear()
    {
		puzzleOptions.Clear();
		userPuzzleOptions.SetPuzzleOptions();
		UpdatePuzzleOptions();
        Wordlist wl = new Wordlist();
        SetWordList(wl, true, true);
        UpdateWordList();
    }

    public void UpdatePuzzleOptions()
    {
        userDocument.UpdatePuzzleOptions();
    }

    public void DocumentSizeChanged()
    {
        userDocument.OnResize(null);
    }

    /**
     * Each non-blank trimmed line is split at its first comma only. "cat,small pet, furry" gives
     * word "cat" and clue "small pet, furry"; "dog" gives an empty clue. Ids start at 0 and count
     * only non-blank lines. Text around the comma is not trimmed, so "cat , pet" keeps "cat " and
     * " pet". SetWordList is reached only after the whole file is read, so a read error leaves the
     * current list unchanged.
     */
    public void Import()
    {
        V.SetWaitCursor();
        JFileChooser f = new JFileChooser();
        f.setDialogTitle("Import a Word List");
        f.setFileFilter(ExtensionFilter.GetTxtFilter());
        if(f.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)
        {
            File file = f.getSelectedFile();
            if(!file.exists())
            {
                JOptionPane.showMessageDialog(frame, "File doesn't exist!\nPlease select a valid file.", "Error", JOptionPane.ERROR_MESSAGE);
                V.EndWaitCursor();
                return;
            }
            try(BufferedReader input = new BufferedReader(new FileReader(file)))
            {
                Wordlist wl = new Wordlist();
                int id = 0;
                for(String line = null; (line = input.readLine()) != null;)
                {
                    line = line.trim();
                    if(line.length() == 0)
                    {
                        continue;
                    }
                    System.out.println(line);
                    String parts[] = line.split(",", 2);
                    String word = parts[0];
                    String clue = "";
                    if(parts.length > 1)
                    {
                        clue = parts[1];
                    }
                    System.out.println(word + " => " + clue);
                    wl.Add(id++, word, clue);
                }

                V.SetWordList(wl, true, true);
                V.userWordlist.UpdateWordList();
            }
            catch(Exception ex)
            {
                V.Log(ex, "Error importing file");
                JOptionPane.showMessageDialog(frame, "Could not import file.\nPlease select a valid word list.", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
        V.EndWaitCursor();
    }

    /**
     * Writes one "word,clue" line per entry, ending in CRLF, which is the format Import reads
     * back. A clue containing commas survives the round trip because Import splits only at the
     * first comma. The loop bound comes from the model's wordlist while the items come from the
     * panel's list.
     */
    public void Export()
    {
        V.SetWaitCursor();
        JFileChooser f = new JFileChooser();
        f.setDialogTitle("Export a Word List");
        f.setFileFilter(ExtensionFilter.GetTxtFilter());
        if(f.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION)
        {
            File file = f.getSelectedFile();
            String filename = file.getPath();
            // Adds the first text-filter extension when the name lacks it, and the existence check
            // below then uses the adjusted name.
            filename = Export2Word.EnsureExtention(filename, "." + ExtensionFilter.GetTxtFilter().exts[0]);
            file = new File(filename);
            if(file.exists())
            {
                // Anything but Yes cancels the export.
                if(JOptionPane.showConfirmDialog(frame, "\"" + file.getName() + "\" already exists.\nDo you want to replace it?", "Confirm Export", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
                {
                    V.EndWaitCursor();
                    return;
                }
            }
            try(BufferedWriter output = new BufferedWriter(new FileWriter(file)))
            {
                Wordlist wl = V.userWordlist.GetWordlist();
                for(int i = 0; i < V.wordlist.getCount(); i++)
                {
                    WordlistItem wli = wl.get(i);
                    output.write(wli.getWordOriginal());
                    output.write(",");
                    output.write(wli.Clue);
                    output.write("\r\n");
                }
            }
            catch(Exception ex)
            {
                V.Log(ex, "Error exporting file");
                JOptionPane.showMessageDialog(frame, "Could not export file.\nPlease try to export to a different file.", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
        V.EndWaitCursor();
    }

    /**
     * The file filter follows the current mode; reading is left to Load(String).
     */
    public void Load()
    {
        V.SetWaitCursor();
        JFileChooser f = new JFileChooser();
        f.setDialogTitle("Open a Puzzle");
        if(V.IsCrossword())
    	{
	        f.setFileFilter(ExtensionFilter.GetCrosswordFilter());
    	}
    	else
    	{
    		f.setFileFilter(ExtensionFilter.GetWordSearchFilter());
    	}
        if(f.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)
        {
            File file = f.getSelectedFile();
            if(!file.exists())
            {
                JOptionPane.showMessageDialog(frame, "File doesn't exist!\nPlease select a valid puzzle file.", "Error", JOptionPane.ERROR_MESSAGE);
                V.EndWaitCursor();
                return;
            }
            Load(file.getPath());
        }
        V.EndWaitCursor();
    }

    /**
     * Saving always prompts for a name, the same as SaveAs.
     */
    public void Save()
    {
        SaveAs();
    }

    public void SaveAs()
    {
        V.SetWaitCursor();
        JFileChooser f = new JFileChooser();
        f.setDialogTitle("Save a Puzzle");
    	if(V.IsCrossword())
    	{
	        f.setFileFilter(ExtensionFilter.GetCrosswordFilter());
    	}
    	else
    	{
    		f.setFileFilter(ExtensionFilter.GetWordSearchFilter());
    	}
        if(f.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION)
        {
            String filename = f.getSelectedFile().getPath();
            // An existing extension of either kind is kept, so "a.crossword" saved in word search
            // mode keeps the crossword extension.
            if(!filename.endsWith(".crossword") && !filename.endsWith(".wordsearch"))
            {
            	if(V.IsWordsearch())
            	{
            		filename += ".wordsearch";
            	}
            	else
            	{
            		filename += ".crossword";
            	}
            }
            File file = new File(filename);
            if(file.exists())
            {
                if(JOptionPane.showConfirmDialog(frame, "\"" + file.getName() + "\" already exists.\nDo you want to replace it?", "Confirm Save As", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
                {
                    V.EndWaitCursor();
                    return;
                }
            }
            Save(filename);
        }
        V.EndWaitCursor();
    }

    /**
     * LastFileName is recorded before the write, so even a failed save updates it. Close failures
     * are only logged and printed; the user sees no message for them.
     */
    public void Save(String filename)
    {
        config.LastFileName = filename;
        Ser ser = null;
        try
        {
            ser = new Ser(filename, false);
            Save(ser);
        }
        catch(Exception ex)
        {
            V.Log(ex, "Error saving crossword");
            ex.printStackTrace();
            JOptionPane.showMessageDialog(frame, "Could not save file.\nPlease try to save as a different file.", "Error", JOptionPane.ERROR_MESSAGE);
        }
        finally
        {
            try
            {
                if(ser != null)
                {
                    ser.close();
                }
            }
            catch(Exception ex)
            {
                V.Log(ex, "Error finally saving crossword");
                ex.printStackTrace();
            }
        }
    }

    /**
     * Stream layout: the version header (153, 4), GenKey as an int, the puzzle options, then the
     * panel's word list. Load(Ser) case 4 reads back in this order.
     */
    public void Save(Ser s) throws Exception
    {
        s.WriteVersion(153, 4);
        s.WriteInt(GenKey);
		puzzleOptions.Serialize(s);
	    userWordlist.GetWordlist().Serialize(s);
    }

    /**
     * Reads the first byte through a separate stream before opening Ser. On an empty file, read
     * returns -1, which takes the Ser path. The return inside try still runs the finally that
     * closes ser.
     */
    public void Load(String filename)
    {
        config.LastFileName = filename;
        Ser ser = null;
        try
        {
            FileInputStream fi = new FileInputStream(filename);
            int tv = fi.read();
            fi.close();
            // A leading byte of 53 marks the old, unsupported file format
            if(tv != 53)
            {
                ser = new Ser(filename, true);
                Load(ser);
                return;
            }
            JOptionPane.showMessageDialog(frame, "Could not open file.\nThis file was created in an older version of Super Crossword Creator, which can't be opened with this version, sorry!", "Error", JOptionPane.ERROR_MESSAGE);
        }
        catch(Exception ex)
        {
            Log(ex, "Error loading puzzle");
            ex.printStackTrace();
            JOptionPane.showMessageDialog(frame, "Could not open file.\n", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        finally
        {
            try
            {
                if(ser != null)
                {
                    ser.close();
                }
            }
            catch(Exception ex)
            {
                Log(ex, "Error finally loading puzzle");
                ex.printStackTrace();
            }
        }
    }

    /**
     * Version 3 files carry no key, so the current GenKey seeds the regeneration. Version 4
     * restores the saved key first and then regenerates with createNewGenKey false, so that key is
     * used. Any other version throws, and Load(String) catches and reports it.
     */
    public void Load(Ser r) throws Exception
    {
        int v = r.ReadVersion(153);
        switch(v)
        {
        case 3:
            {
			    // Options come before the word list because that is their order in the stream.
			    puzzleOptions.Deserialize(r);
			    userPuzzleOptions.SetPuzzleOptions();
    			UpdatePuzzleOptions();
                
                Wordlist wl = new Wordlist();
                wl.Deserialize(r);
                wordlist = wl;
                UpdateWordList();
                Regen(wl, false, true);
            }
            break;

        case 4:
            {
            	GenKey = r.ReadInt();
			    puzzleOptions.Deserialize(r);
			    userPuzzleOptions.SetPuzzleOptions();
    			UpdatePuzzleOptions();
                
                Wordlist wl = new Wordlist();
                wl.Deserialize(r);
                wordlist = wl;
                UpdateWordList();
                Regen(wl, false, true);
            }
            break;

        default:
            {
                throw new Exception("Puzzle verison is invalid " + v);
            }
        }
    }

    /**
     * Any answer but Yes, including closing the dialog, leaves the puzzle untouched.
     */
    public void New()
    {
        if(JOptionPane.showConfirmDialog(frame, "Discard all changes and start a new puzzle?", "Confirm New Puzzle", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
        {
            return;
        } else
        {
            Clear();
            return;
        }
    }

    public void UpdateWordList()
    {
        userStep1.UpdateWordList();
    }

    /**
     * The dialog is centred on the frame: with the frame at x=100 and width 1000, w=335 gives x =
     * 100 + 665/2 = 432. On Mac the width becomes 410. Being modal, setVisible blocks until the
     * dialog closes.
     */
    public void ShowDialogRegister()
    {
        JFrame f = V.frame;
        Rectangle r = f.getBounds();
        DialogRegister d = new DialogRegister(f);
        int w = 335;
        
        if(V.GetIsMac())
        {
        	w += 75;
        }
        
        int h = 400;
        int x = r.x + (r.width - w) / 2;
        int y = r.y + (r.height - h) / 2;
        d.setBounds(x, y, w, h);
        d.OnResize(null);
        d.setModal(true);
        d.setVisible(true);
    }
    
    /**
     * Uses the same centring as the register dialog, with a fixed 330 by 300 size and no Mac
     * widening.
     */
    public void ShowAboutDialog()
    {
		JFrame f = V.frame;
	    Rectangle r = f.getBounds();
	    DialogAbout d = new DialogAbout(f);
	    int w = 330;
	    int h = 300;
	    int x = r.x + (r.width - w) / 2;
	    int y = r.y + (r.height - h) / 2;
	    d.setBounds(x, y, w, h);
	    d.OnResize(null);
	    d.setModal(true);
	    d.setVisible(true);
    }
    
    /**
     * Returns early for registered users; the registration check can also fire the change
     * notification. The width goes from 375 to 435 on Mac.
     */
    public void ShowDialogPleaseBuy(String buttonText, String text)
    {
        if(V.GetIsRegistered())
        {
            return;
        }
        JFrame f = V.frame;
        Rectangle r = f.getBounds();
        DialogPleaseBuy d = new DialogPleaseBuy(f, buttonText, text);
        int w = 375;
        int h = 400;
        if(V.GetIsMac())
        {
        	w += 60;
        }
        int x = r.x + (r.width - w) / 2;
        int y = r.y + (r.height - h) / 2;
        d.setBounds(x, y, w, h);
        d.OnResize(null);
        d.setModal(true);
        d.setVisible(true);
    }

    /**
     * Same registration check, size and centring as the please-buy dialog.
     */
    public void ShowDialogWelcome()
    {
        if(V.GetIsRegistered())
        {
            return;
        }
        JFrame f = V.frame;
        Rectangle r = f.getBounds();
        DialogWelcome d = new DialogWelcome(f);
        int w = 375;
        int h = 400;
        if(V.GetIsMac())
        {
        	w += 60;
        }
        int x = r.x + (r.width - w) / 2;
        int y = r.y + (r.height - h) / 2;
        d.setBounds(x, y, w, h);
        d.OnResize(null);
        d.setModal(true);
        d.setVisible(true);
    }

    /**
     * Used in the window title; "Mac" is appended on Mac, e.g. "4.1.0JMac".
     */
    public String GetVersionString()
    {
        String v = "4.1.0J";
        if(V.isMac)
        {
        	v = v+"Mac";
        }
        return v;
    }

    /**
     * Logs the message first, then the exception.
     */
    public void Log(Exception ex, String msg)
    {
        Logger.log(msg);
        Logger.log(ex);
    }
    
    public void Log(String msg)
    {
        Logger.log(msg);
    }

}
