/*
 * Builds a randomised puzzle grid from a word list, seeded so that the same key and list give the
 * same layout. Generate shuffles the words and then alternates two phases. One phase links
 * remaining words across matching letters already on the grid; the other drops the first remaining
 * word at a random unlinked spot. Every placement is tried with Place(..., true, ...) and repeated
 * with false only when that returns true. Placed items are removed from the working list in
 * batches after each pass. GenerateOnePart retries Generate with successive seeds to get a
 * crossword made of a single part.
 */
package Code;

import java.util.ArrayList;
import java.util.Random;

public class Crossword {
	/**
	 * Type is copied from the current mode when the object is built, and the linking and dropping
	 * branches in Generate follow it.
	 */
	public static final int Type_Crossword = 0;
	public static final int Type_Wordsearch = 1;
	
	public int Type = Model.V.Mode;
	

	
    /**
     * Seeds genKey, genKey+1 and so on are tried up to 250 times; with genKey 100, that is seeds
     * 100 to 349. It stops at the first grid with one part, or after the first grid in wordsearch
     * mode. If no grid has one part, the last grid tried is returned.
     */
    public Grid GenerateOnePart(int genKey, Wordlist wl) {
    	Grid g = null;
    	// Attempt to generate 250 times, before allowing multiple parts
    	for(int i=0; i<250; i++) { 
    		g = Generate(genKey + i, wl);
    		if (g.getParts() == 1) { break; }
    		
    		if (Type == Type_Wordsearch) { break; }
    	}
    	g.SanityCheck("GenerateOnePart");
    	g.DebugGrid("GenerateOnePart");
    	return g;
    }
    
    public Grid Generate(int genKey, Wordlist wl) {
    	boolean allowDown = Model.V.puzzleOptions.AllowDown;
    	boolean allowAcross = Model.V.puzzleOptions.AllowAcross;
    	boolean allowDiagnal = Model.V.puzzleOptions.AllowDiagnals;
    	boolean allowBackwards = Model.V.puzzleOptions.AllowBackwards;

    	Grid f = null;
    	// A crossword uses the Grid's default size, while a wordsearch takes its size from the
    	// puzzle options.
    	if (Model.V.IsCrossword()) { f = new Grid(); }
    	else { f = new Grid(Model.V.puzzleOptions.Size); }
    	if (Model.V.IsWordsearch()) { f.Type = Type_Wordsearch; }
    	if (Model.V.IsCrossword()) { f.Type = Type_Crossword; }
    	// All random choices come from this one seeded Random, so repeating a genKey with the same
    	// list repeats the shuffle and every placement.
    	Random r = new Random(genKey);    	

    	int w = f.Width;
    	int h = f.Height;
    	f.setParts(0);
    	 
    	// With no direction allowed nothing could be placed, so an empty grid with zero parts is
    	// returned at once.
    	if ((Model.V.IsWordsearch()) && (!allowDown) && (!allowAcross) && (!allowDiagnal)) { 
    		return f;
    	}

    	int parts = 0;
    	// Sorting first fixes the starting order, so the scramble depends only on the seed and the
    	// list contents.
    	wl.Sort(true);
    	wl.Scramble(r);
    	
    	ArrayList /*WordlistItem*/ items = new ArrayList();
    	ArrayList /*WordlistItem*/ itemsPlaced = new ArrayList();
    	// Placed flags are reset, and the items are copied into a working list that shrinks as
    	// words are placed.
    	for(int k=0; k<wl.getCount(); k++) {
    		WordlistItem wli = wl.get(k);
    		wli.Placed = false;
    		items.add(wli);
    	}

    	boolean continueRandomlyPlacing = true;
    	int timeThrough = 0;
    	// The cap counts inner-loop iterations across the whole call. It ends generation even when
    	// wordsearch random drops keep failing and the outer loop never runs out of items.
    	int maxTimesThrough = 10000;
    	while ((items.size() > 0) && (continueRandomlyPlacing == true) && (timeThrough < maxTimesThrough)) {
    		boolean placedItem = true;
    		while ((items.size() > 0) && (timeThrough < maxTimesThrough)) {
    			timeThrough++;
    			// A crossword stops linking after a full pass places nothing. A wordsearch leaves
    			// the linking loop 95% of the time, so most of its words are placed by random
    			// drops.
    			if ((Type == Type_Crossword) && (!placedItem)) { break; }
    			if (Type == Type_Wordsearch) { double chance = r.nextDouble(); if (chance > .05) { break; } }	 // Only link to existing words 5% of the time

	    		placedItem = false;
    			// The first crossword word is centred. Across goes on row h/2 at X=(w-len)/2, so
    			// w=15 and len=5 give columns 5 to 9; down mirrors this on the column w/2.
    			if ((Type == Type_Crossword) && (timeThrough == 1)) {
    			    // Place the first crossword item onto the grid
    			    WordlistItem item = (WordlistItem)items.get(0);
    			    if (Type == Type_Crossword) {
	    				double chance = r.nextDouble();
	    				if (chance < .5) {
	    				    item.X = (w - item.getWord().length()) / 2;
	    				    item.Y = h/2;
	    				    item.Direction = WordlistItem.Direction_Across;
	    				}
	    				else {
	    				    item.X = w/2;
	    				    item.Y = (h - item.getWord().length()) / 2;
	    				    item.Direction = WordlistItem.Direction_Down;
	    				}
    			    }

	    		    // It is only counted as a part and recorded as placed when the call with true
	    		    // succeeds, after which the same placement is repeated with false.
	    		    if (f.Place(item, true, false)) {
			    	    parts++;
	    		    	f.Place(item, false, false);

	    		    	itemsPlaced.add(item);
	    		    	placedItem = true;
	    		    }
    			}
    			
    			// Placed items are removed only after the index-based passes finish; removing them
    			// during a pass would shift later entries past the loop index.
    			for(int k=0; k<itemsPlaced.size(); k++) { WordlistItem item = (WordlistItem)itemsPlaced.get(k); items.remove(item); }
    			itemsPlaced.clear();
    			
    			// For each remaining unplaced item
    			for(int k=0; k<items.size(); k++) {
    			    WordlistItem i = (WordlistItem)items.get(k);
    			    int len = i.getWord().length();
    			    // A word must be strictly shorter than both grid sides to be linked, so in a
    			    // 10×10 grid a 10-letter word is never linked here.
    			    if ((len < f.Width) && (len < f.Height)) {
	    			    boolean placed = false;
	    			    // Each letter of the word is tried in turn as the crossing point. The
	    			    // first success sets placed and superBreak, which ends the letter and
	    			    // grid-spot loops for this word.
	    			    for(int letterIndex=0; letterIndex < len; letterIndex++) {
	    					if (placed == true) { break; }
	    					
	    					char c = Character.toUpperCase(i.getWord().charAt(letterIndex));
	
	    					boolean superBreak = false;
	    					// For each grid spot
	    					for(int ix=0; ix<f.Width; ix++) {
	    					    if (superBreak) { break; }
	    						for(int iy=0; iy<f.Height; iy++) {
	    						    if (superBreak) { break; }
	    						    GridSpot s = f.Spots[ix][iy];
	    						    
	    						    // If the spot matches the next character, and it's not crossed too many times
	    						    if ((s.IsOccupied()) && (s.Char == c) && (s.Words.size() <= 1)) {
	    								if (Type != Type_Crossword) {
	    								    // Each matching cell gets 8 random tries. A disallowed
	    								    // direction skips its try with continue, which still
	    								    // uses up one of the 8.
	    								    for(int iter=0; iter<8; iter++) {
	
	    									double chance = r.nextDouble();
	    									boolean backwards = false;
	    									if ((allowBackwards) && (chance < .5)) { backwards = true; }
	
		    								chance = r.nextDouble();
		    									// The start is shifted back by letterIndex so that
		    									// letter lands on the cell; for a down word, cell
		    									// (6,4) with letterIndex 2 gives start (6,2). A
		    									// bottom-to-top diagonal starts letterIndex rows
		    									// below the cell instead.
		    									if (chance < .25) {
			    									if (!allowDown) { continue;}
		    									    i.X = s.X;
		    									    i.Y = s.Y - letterIndex;
		    									    i.Direction = WordlistItem.Direction_Down;
		    									}															
		    								    else if (chance < .50) {
			    									if (!allowAcross) { continue;}
		    									    i.X = s.X - letterIndex;
		    									    i.Y = s.Y;
		    									    i.Direction = WordlistItem.Direction_Across;
		    									}
		    									else if (chance < .75) {
			    									if (!allowDiagnal) { continue;}
	    											i.X = s.X - letterIndex;
	    											i.Y = s.Y - letterIndex;
		    									    i.Direction = WordlistItem.Direction_Diagnal_TB;
		    									}
		    									else { 
			    									if (!allowDiagnal) { continue;}
	    											i.X = s.X - letterIndex;
	    											i.Y = s.Y + letterIndex;
		    									    i.Direction = WordlistItem.Direction_Diagnal_BT;
		    									}
	
	    								    	if (f.Place(i, true, backwards)) {
	    								    		f.Place(i, false, backwards);
	    								    		placed = true;
	    								    		placedItem = true;
	    								    		itemsPlaced.add(i);
	    								    		superBreak = true;
	    								    		break; // break spotloop, and itemLoop
	    								    	}
	    								    }
	    								}
	    								else {
	    									// Crossword place across from downwords, and vice versa
	    									WordlistItem item = (WordlistItem)s.Words.get(0);
	
	    									// If it's directed across
	    									if (item.Direction == WordlistItem.Direction_Across) {
	    										i.X = s.X;
		    									i.Y = s.Y - letterIndex;
		    									i.Direction = WordlistItem.Direction_Down;
	    									}
	    									else {
	    										i.X = s.X - letterIndex;
		    									i.Y = s.Y;
		    									i.Direction = WordlistItem.Direction_Across;
	    									}
		    	    						if (f.Place(i, true, false)) {
		    	    						    f.Place(i, false, false);
		    	    						    placed = true;
		    	    						    placedItem = true;
		    	    						    itemsPlaced.add(i);
		    	    						    superBreak=true;
		    	    					    	break; // break spotloop, and itemLoop
		    	    					    }
	    								}
	    						    } // if s.Occupied
	    							
	    						} // for iy
	    					} // for x
					    } //for Letter added
	    			} // if enough space
    			} // for each item
    		} // while items.size
    			
    			// Remove placed items
			    for(int k=0; k<itemsPlaced.size(); k++) { WordlistItem item = (WordlistItem)itemsPlaced.get(k); items.remove(item); }
		    	itemsPlaced.clear();
		    	
    			// A crossword leaves the outer loop after linking unless the random drop below
    			// succeeds and turns continueRandomlyPlacing back on.
    			if (Type == Type_Crossword) { continueRandomlyPlacing = false; }
    			
    			// If no items are left, exit
    			if (items.size() <= 0) { break; }
    				
    			// Place a new random word in the grid (not snapped to another word in the grid)
    			WordlistItem item = (WordlistItem)items.get(0);
    			int len = item.getWord().length();
    			
    			for(int t=0; t<500; t++) {
	    			boolean backwards = false;					

	    			int mw = 0;
	    			int mh = 0;
    				if (Type != Type_Crossword) {    			
		    			double chance = r.nextDouble();

						if ((allowBackwards) && (chance < .5)) { backwards = true; }
		    			chance = r.nextDouble();
		    			
		    			// The bounds keep a random start inside the grid; for an across word with
		    			// w=12 and len=5, X falls in 0 to 6.
		    			if (chance < .25) { if (!allowAcross) { continue; } mw = w - len; mh = h; item.Direction = WordlistItem.Direction_Across; }
		    			else if (chance < .50) { if (!allowDown) { continue; } mw = w; mh = h - len; item.Direction = WordlistItem.Direction_Down; }
		    			else if (chance < .75) { if (!allowDiagnal) { continue; } mw = w - len; mh = h - len; item.Direction = WordlistItem.Direction_Diagnal_TB; }
		    			else { if (!allowDiagnal) { continue; } mw = w - len; mh = h - len; item.Direction = WordlistItem.Direction_Diagnal_BT; }
    				}
    				else {
    				    if (r.nextDouble() < .5) { mw = w - len; mh = h; item.Direction = WordlistItem.Direction_Across; }
    				    else { mw = w; mh = h - len; item.Direction = WordlistItem.Direction_Down; }
					}
    			    
    			    // A word at least as long as the side leaves a bound of zero or less, which
    			    // nextInt rejects, so the attempts stop here.
    			    if ((mw <= 0) || (mh <= 0)) { break; }
    			    
					item.X = r.nextInt(mw);
					item.Y = r.nextInt(mh);
					
	    			// Diagnal down-up
					if (item.Direction == WordlistItem.Direction_Diagnal_BT) { item.Y = r.nextInt(mh) + len; }

					if (f.Place(item, true, backwards)) {
				    	f.Place(item, false, backwards);
				    	items.remove(item);
				    	placedItem = true;
				    	parts++;
				    	// Success restarts the outer loop; in a crossword, the words that follow
				    	// link onto this new part.
				    	continueRandomlyPlacing = true; // Keep going
				    	break;
				    }
    			}
    	
    	} // while continuerandomlyplacing
    	
		// WordsMissing counts words never placed. Parts counts the centred first word plus each
		// random drop, that is, pieces not joined by linking.
		f.WordsMissing = items.size();
		
    	f.setParts(parts);
    	return f;
	}

}
