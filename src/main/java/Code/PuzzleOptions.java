/*
 * Holds one puzzle's print and layout settings, shared by the crossword and word search modes. The
 * constructor calls Clear, which picks the title and header from Main.Mode and resets most flags.
 * GetSize and the static lookups turn the Size level into grid dimensions and a pixel value,
 * lowering the level when a crossword grid is too large for it. Serialize writes format 8, and
 * Deserialize reads formats 3, 4, 5, 7 and 8, calling Clear before it reads any field.
 */
package Code;

import UI.Main;

public class PuzzleOptions {
	public String Title;
	public String Header;	
	public boolean ShowNameLine;
	public boolean ShowDateLine;
	public boolean ShowTodaysDate;
	/**
	 * Holds one of the Theme_ constants, 0 to 5; Clear picks Theme_Shadow.
	 */
	public int Theme;
	public boolean ShowWordBank;

	public PuzzleOptions(){		
		Clear();
	}
	public void Clear(){
		// Mode 0 takes the crossword title and header, and any other mode value takes the word
		// search ones.
		if (Main.Mode==0){
			Title = "Crossword Puzzle";
			Header = "Super Crossword Creator!";			
		} else {
			Title = "Word Search";
			Header = "Super Word Search Maker!";
		}
		ShowNameLine = true;
		ShowDateLine = true;
		Theme = PuzzleOptions.Theme_Shadow;
		ShowWordBank = false;
		
		// These settings are reset here as well, so loading an older format that lacks them leaves
		// them at these defaults.
		Size = PuzzleOptions.Size_Medium;
		ShowDirections =  false;
		AllowAcross = true;
		AllowDown = true;
		AllowDiagnals = true;
		AllowBackwards = true;
		
		ShowCluesOnSeparatePage = false;
	}
	
	public int Size = PuzzleOptions.Size_Medium;
	public boolean ShowDirections;
	public boolean AllowAcross;
	public boolean AllowDown;
	public boolean AllowDiagnals;
	public boolean AllowBackwards;
	
	public boolean ShowCluesOnSeparatePage;


	
	//Constants:
	public static final int Theme_Orange = 0;
	public static final int Theme_Traditional = 1;
	public static final int Theme_Minimalist = 2;
	public static final int Theme_Glow = 3;
	public static final int Theme_Shadow = 4;
	public static final int Theme_LightGray = 5;

	//Size - note that this is shared between Crossword and Wordsearch
	public static final int Size_Tiny = 0;
	public static final int Size_Small = 1;
	public static final int Size_Medium = 2;
	public static final int Size_Large = 3;
	public static final int Size_Jumbo = 4;	
	/**
	 * GetSize turns Auto into Jumbo. The static lookups send Auto to their default branch, which
	 * gives Jumbo's width and height but a pixel value of 14.
	 */
	public static final int Size_Auto = 5; //Computed
	/**
	 * Higher levels give fewer columns, from 40 at Tiny down to 13, which is shared by Jumbo, Auto
	 * and any unknown value.
	 */
	public static int GetGridWidth(int size){
		switch(size){
			case PuzzleOptions.Size_Tiny: return 40;
			case PuzzleOptions.Size_Small: return 33;
			case PuzzleOptions.Size_Medium: return 23;
			case PuzzleOptions.Size_Large: return 19;
			default: return 13;
		}
	}

	public static int GetGridHeight(int size){
		switch(size){
			case PuzzleOptions.Size_Tiny: return 30;
			case PuzzleOptions.Size_Small: return 25;
			case PuzzleOptions.Size_Medium: return 20;
			case PuzzleOptions.Size_Large: return 15;
			default: return 9;
		}
	}	
	/**
	 * Auto becomes Jumbo, and word searches keep the level as it is. For crosswords, the checks
	 * below then lower the level to fit the grid.
	 */
	public int GetSize(Grid grid){
		int size = Size;
		if (Size==PuzzleOptions.Size_Auto){
			size = PuzzleOptions.Size_Jumbo;		
		}
		if (Model.V.IsWordsearch()){
			//Wordsearches can always be large - all sizes are valid
			return size;
		}

		int h = grid.getActualHeight();
		int w = grid.getActualWidth();
	
		// A check lowers the level only while the level is still above that cap, so the lowest cap
		// whose limits are exceeded wins. A Jumbo level with a 20 by 10 grid drops to Medium
		// because 20 is more than 19, and the Large check then leaves Medium alone.
		if ((w > 33 || h > 39) && size > Size_Tiny) size = Size_Tiny;
		if ((w > 23 || h > 28) && size > Size_Small) size = Size_Small;		
		if ((w > 19 || h > 23) && size > Size_Medium) size = Size_Medium;
		if ((w > 13 || h > 15) && size > Size_Large) size = Size_Large;
		return size;
	}
	
	public static int GetSizeInPx(int size){
		switch(size){			
			case PuzzleOptions.Size_Tiny : return 11;
			case PuzzleOptions.Size_Small : return 14;
			case PuzzleOptions.Size_Medium : return 20;
			case PuzzleOptions.Size_Large : return 25;
			case PuzzleOptions.Size_Jumbo : return 35;
		}
		return 14;
	}

	/**
	 * Writes in exactly the order that case 8 of Deserialize reads, so a new field must be added
	 * at the same position in both, under a new format number.
	 */
	public void Serialize(Ser V) throws Exception {
		V.WriteVersion(124,8);
		V.WriteString(Title);
		V.WriteString(Header);
		V.WriteBool(ShowNameLine);
		V.WriteBool(ShowDateLine);
		V.WriteBool(ShowTodaysDate);
		V.WriteInt(Theme);
		
		V.WriteInt(Size);
	
		V.WriteBool(ShowWordBank);
		
		V.WriteBool(ShowDirections);
		V.WriteBool(AllowAcross);
		V.WriteBool(AllowDown);
		V.WriteBool(AllowDiagnals);
		V.WriteBool(AllowBackwards);
		
		V.WriteBool(ShowCluesOnSeparatePage);
	}

	public void Deserialize(Ser V) throws Exception {
		// Clear runs before any field is read. For example, a format 3 file has no date line
		// setting and so keeps ShowDateLine true.
		int Version = V.ReadVersion(124);
		Clear();
		
		switch (Version) {
			case 3:
				//No date line setting in this version
				Title = V.ReadString();
				Header = V.ReadString();
				ShowNameLine = V.ReadBool();
				ShowTodaysDate = V.ReadBool();
				Theme = V.ReadInt();
				ShowWordBank = V.ReadBool();
				break;

			case 4:
				Title = V.ReadString();
				Header = V.ReadString();
				ShowNameLine = V.ReadBool();
				ShowDateLine = V.ReadBool();
				ShowTodaysDate = V.ReadBool();
				Theme = V.ReadInt();
				ShowWordBank = V.ReadBool();
				break;

			case 5:
				Title = V.ReadString();
				Header = V.ReadString();
				ShowNameLine = V.ReadBool();
				ShowDateLine = V.ReadBool();
				ShowTodaysDate = V.ReadBool();
				Theme = V.ReadInt();
				Size = V.ReadInt();
				ShowWordBank = V.ReadBool();
				break;

			case 7: //Added a bunch of settings
				Title = V.ReadString();
				Header = V.ReadString();
				ShowNameLine =  V.ReadBool();
				ShowDateLine = V.ReadBool();
				ShowTodaysDate = V.ReadBool();
				Theme = V.ReadInt();
				Size = V.ReadInt();			
				ShowWordBank = V.ReadBool();
				ShowDirections = V.ReadBool();
				AllowAcross = V.ReadBool();
				AllowDown = V.ReadBool();
				AllowDiagnals = V.ReadBool();
				AllowBackwards = V.ReadBool();
				break;
				
			case 8:
				Title = V.ReadString();
				Header = V.ReadString();
				ShowNameLine =  V.ReadBool();
				ShowDateLine = V.ReadBool();
				ShowTodaysDate = V.ReadBool();
				Theme = V.ReadInt();
				Size = V.ReadInt();			
				ShowWordBank = V.ReadBool();
				ShowDirections = V.ReadBool();
				AllowAcross = V.ReadBool();
				AllowDown = V.ReadBool();
				AllowDiagnals = V.ReadBool();
				AllowBackwards = V.ReadBool();
				
				//Put clues on a separate page
				ShowCluesOnSeparatePage = V.ReadBool();
				break;
				
			// Any other format number, including 6, is rejected with an exception that names the
			// number.
			default:
				throw new Exception("Invalid Puzzle Options " + Version);			
		}
	}
}
