package Code;

import java.util.ArrayList;
import java.util.Random;

/**
 * The cells a puzzle's words are placed in, indexed Spots[x][y].
 */
public class Grid {
	public int Width;
	public int Height;
	/**
	 * Type picks the rules Place and CreateCentered follow; only a crossword's placement checks
	 * neighbouring cells.
	 */
	public int Type;
	public int WordsMissing;
	public GridSpot[][] Spots;
	private int parts;

	/**
	 * The crossword's working area: 40 by 40 holds the longest lists, and still fits a page at the
	 * Tiny cell size once CreateCentered has cropped it.
	 */
	public Grid(){
		this(40, 40);
	}

	/**
	 * A word search of the given puzzle size.
	 */
	public Grid(int size){
		this(PuzzleOptions.GetGridWidth(size), PuzzleOptions.GetGridHeight(size));
	}

	private Grid(int width, int height){
		Width = width;
		Height = height;
		Spots = new GridSpot[width][height];
		for(int x=0; x<width; x++) {
			for(int y=0; y<height; y++) {
				Spots[x][y] = new GridSpot(x, y);
			}
		}
	}

	public int getParts(){
		return parts;
	}

	public void setParts(int p){
		parts = p;
	}

	public int getActualWidth(){
		return Width;
	}

	public int getActualHeight(){
		return Height;
	}

	private boolean HasLetter(int x, int y){
		// Cells off the grid count as empty, so a word may run up to the edge.
		if ((x < 0) || (y < 0) || (x >= Width) || (y >= Height)) { return false; }
		return Spots[x][y].IsOccupied();
	}

	/**
	 * Checks, and unless test is true writes, item's letters from item.X, item.Y in item.Direction
	 * (1 across, 2 down, 3 down and right, 4 up and right); backwards writes them last letter
	 * first over the same cells. A shared cell must hold the same letter and belong to no word of
	 * the same direction. A crossword also needs empty cells just before and after the word, and no
	 * letter beside a cell the word newly fills, so that no other words are formed by accident.
	 */
	public boolean Place(WordlistItem item, boolean test, boolean backwards){
		String word = item.getWord();
		int len = word.length();
		int dx = 1;
		int dy = 0;
		// Across, and any direction not listed, keeps the step of 1, 0.
		switch(item.Direction) {
			case WordlistItem.Direction_Down: dx = 0; dy = 1; break;
			case WordlistItem.Direction_Diagnal_TB: dx = 1; dy = 1; break;
			case WordlistItem.Direction_Diagnal_BT: dx = 1; dy = -1; break;
		}

		if (Type == Crossword.Type_Crossword) {
			if (HasLetter(item.X - dx, item.Y - dy)) { return false; }
			// E.g. a five letter across word at X 3 needs X 2 and X 8 empty.
			if (HasLetter(item.X + dx * len, item.Y + dy * len)) { return false; }
		}

		for(int i=0; i<len; i++) {
			int x = item.X + dx * i;
			int y = item.Y + dy * i;
			// A word running off the grid fails here, before anything is written.
			if ((x < 0) || (y < 0) || (x >= Width) || (y >= Height)) { return false; }
			char c = word.charAt(i);
			if (backwards) { c = word.charAt(len - 1 - i); }
			GridSpot s = Spots[x][y];
			if (s.IsOccupied()) {
				if (s.Char != c) { return false; }
				for(int k=0; k<s.Words.size(); k++) {
					if (((WordlistItem)s.Words.get(k)).Direction == item.Direction) { return false; }
				}
			}
			// Across the word's direction is (dy, dx): below and above an across word, right and
			// left of a down word.
			else if (Type == Crossword.Type_Crossword) {
				// E.g. an across word's new cell at 4, 6 fails if 4, 7 or 4, 5 holds a letter.
				if (HasLetter(x + dy, y + dx) || HasLetter(x - dy, y - dx)) { return false; }
			}
		}

		// Writing starts only once every cell has passed, so a false return leaves the grid
		// unchanged.
		if (!test) {
			for(int i=0; i<len; i++) {
				// No bounds check is needed: the loop above has checked each of these cells.
				GridSpot s = Spots[item.X + dx * i][item.Y + dy * i];
				s.Char = word.charAt(i);
				if (backwards) { s.Char = word.charAt(len - 1 - i); }
				// The item goes into every cell it covers; CreateCentered and
				// CalculateCluesAndNumbers find it there.
				s.Words.add(item);
			}
			item.Placed = true;
		}
		return true;
	}

	/**
	 * A new grid of the same Type, WordsMissing and parts. A crossword is cropped to the cells in
	 * use and its words' X, Y move with them; a word search keeps its whole square and fills each
	 * empty cell with a letter seeded from the placed ones, so the same layout always gets the same
	 * filler. A grid with no letters gives a grid of no cells.
	 */
	public Grid CreateCentered(boolean unused){
		int minX = Width;
		int minY = Height;
		int maxX = -1;
		int maxY = -1;
		long seed = 0;
		for(int x=0; x<Width; x++) {
			for(int y=0; y<Height; y++) {
				GridSpot s = Spots[x][y];
				// Every cell counts, empty ones as spaces, in column order, so the seed changes
				// with both the letters and where they lie.
				seed = seed * 31 + s.Char;
				if (s.IsOccupied()) {
					minX = Math.min(minX, x);
					minY = Math.min(minY, y);
					maxX = Math.max(maxX, x);
					maxY = Math.max(maxY, y);
				}
			}
		}
		// With no letters maxX stays -1, so from 0 the new grid is 0 by 0.
		if (maxX < 0) {
			minX = 0;
			minY = 0;
		}
		else if (Type == Crossword.Type_Wordsearch) {
			minX = 0;
			minY = 0;
			maxX = Width - 1;
			maxY = Height - 1;
		}

		// E.g. letters in columns 3 to 10 give a width of 8.
		Grid g = new Grid(maxX - minX + 1, maxY - minY + 1);
		g.Type = Type;
		g.WordsMissing = WordsMissing;
		g.setParts(parts);
		Random r = new Random(seed);
		ArrayList /*WordlistItem*/ items = new ArrayList();
		for(int x=0; x<g.Width; x++) {
			for(int y=0; y<g.Height; y++) {
				GridSpot s = Spots[x + minX][y + minY];
				GridSpot n = g.Spots[x][y];
				n.Char = s.Char;
				n.Words.addAll(s.Words);
				// Only empty cells get filler, in FilledChar; Char stays a space, so the cell
				// still counts as empty.
				if ((Type == Crossword.Type_Wordsearch) && (!n.IsOccupied())) { n.FilledChar = (char)('A' + r.nextInt(26)); }
				for(int k=0; k<s.Words.size(); k++) {
					// A word crosses many cells but is collected once, so its X and Y are moved
					// only once below.
					if (!items.contains(s.Words.get(k))) { items.add(s.Words.get(k)); }
				}
			}
		}
		for(int k=0; k<items.size(); k++) {
			WordlistItem item = (WordlistItem)items.get(k);
			// These are the same objects the old grid's cells hold, so afterwards their X and Y
			// fit only the new grid.
			item.X -= minX;
			item.Y -= minY;
		}
		return g;
	}

	/**
	 * Numbers the cells where words start, row by row and left to right from 1, and lists the
	 * across and down words' clues, taken from the item of wl with the same WordlistId, under
	 * their numbers.
	 */
	public void CalculateCluesAndNumbers(Wordlist wl, ArrayList across, ArrayList down){
		int number = 0;
		for(int y=0; y<Height; y++) {
			for(int x=0; x<Width; x++) {
				GridSpot s = Spots[x][y];
				// Cleared first so a repeated call numbers afresh; entries are appended to across
				// and down as given.
				s.Number = 0;
				for(int k=0; k<s.Words.size(); k++) {
					WordlistItem item = (WordlistItem)s.Words.get(k);
					// Only the cell a word starts in is numbered; words only passing through are
					// skipped.
					if ((item.X != x) || (item.Y != y)) { continue; }
					// A cell that starts both an across and a down word gets one number for both.
					if (s.Number == 0) { number++; s.Number = number; }
					String clue = item.Clue;
					for(int i=0; i<wl.getCount(); i++) {
						// The last matching list item wins; with none, the placed item's own clue
						// stays.
						if (wl.get(i).WordlistId == item.WordlistId) { clue = wl.get(i).Clue; }
					}
					// Diagonal words are numbered but get no clue entry.
					if (item.Direction == WordlistItem.Direction_Across) { across.add(new ClueEntry(number, clue)); }
					if (item.Direction == WordlistItem.Direction_Down) { down.add(new ClueEntry(number, clue)); }
				}
			}
		}
	}

	/**
	 * Logs each cell whose letter is not the one a word through it puts there, read either way
	 * round as the word may have been placed backwards.
	 */
	public void SanityCheck(String where){
		for(int x=0; x<Width; x++) {
			for(int y=0; y<Height; y++) {
				GridSpot s = Spots[x][y];
				for(int k=0; k<s.Words.size(); k++) {
					WordlistItem item = (WordlistItem)s.Words.get(k);
					String word = item.getWord();
					// The index is the larger offset, which holds across, down and diagonally:
					// cell 5, 2 on a word from 3, 4 going up and right is index 2.
					int i = Math.max(Math.abs(x - item.X), Math.abs(y - item.Y));
					// An index past the word's end means the cell lies beyond the word it lists.
					if ((i >= word.length()) || ((s.Char != word.charAt(i)) && (s.Char != word.charAt(word.length() - 1 - i)))) {
						Logger.log(where + ": cell " + x + "," + y + " holds '" + s.Char + "' but " + word + " passes through it");
					}
				}
			}
		}
	}

	/**
	 * Logs the grid row by row, a dot for each empty cell; filler letters are not shown.
	 */
	public void DebugGrid(String where){
		Logger.log(where + ": " + Width + " by " + Height);
		for(int y=0; y<Height; y++) {
			String line = "";
			for(int x=0; x<Width; x++) {
				if (Spots[x][y].IsOccupied()) { line += Spots[x][y].Char; }
				else { line += '.'; }
			}
			Logger.log(line);
		}
	}
}
