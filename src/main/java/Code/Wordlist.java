package Code;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

/**
 * The words and clues of a puzzle, in the order the user typed them.
 */
public class Wordlist {
	public ArrayList /*WordlistItem*/ List = new ArrayList();

	public void Add(int id, String word, String clue){
		List.add(new WordlistItem(id, word, clue));
	}

	public int getCount(){
		return List.size();
	}

	public WordlistItem get(int i){
		return (WordlistItem)List.get(i);
	}

	/**
	 * Orders by length, longest first when longestFirst is true, and equal lengths by the word, so
	 * the order depends only on the contents and not on the order the words were typed in.
	 */
	public void Sort(final boolean longestFirst){
		Collections.sort(List, new Comparator() {
			public int compare(Object o1, Object o2){
				String w1 = ((WordlistItem)o1).getWord();
				String w2 = ((WordlistItem)o2).getWord();
				// Word lengths are small, so the subtraction can't overflow; with longest first
				// CATS comes before DOG.
				int c = w1.length() - w2.length();
				if (longestFirst) { c = -c; }
				// Equal lengths fall back to compareTo, which orders by character code.
				if (c == 0) { c = w1.compareTo(w2); }
				return c;
			}
		});
	}

	/**
	 * Shuffles with the given Random, so a seeded Random always gives the same order.
	 */
	public void Scramble(Random r){
		Collections.shuffle(List, r);
	}

	public void Serialize(Ser V) throws Exception {
		// Deserialize must read the fields in this order for version 1.
		V.WriteVersion(163,1);
		V.WriteInt(List.size());
		for(int i=0; i<List.size(); i++){
			WordlistItem item = get(i);
			V.WriteInt(item.WordlistId);
			// The word as typed is saved, not getWord's form, so it comes back unchanged on load.
			V.WriteString(item.getWordOriginal());
			V.WriteString(item.Clue);
		}
	}

	public void Deserialize(Ser V) throws Exception {
		// A file whose magic is not 163 throws before anything else is read.
		int Version = V.ReadVersion(163);
		switch (Version) {
			case 1:
				int count = V.ReadInt();
				for(int i=0; i<count; i++){
					int id = V.ReadInt();
					String word = V.ReadString();
					String clue = V.ReadString();
					Add(id, word, clue);
				}
				break;

			// A version other than 1 is refused rather than misread.
			default:
				throw new Exception("Invalid Word List " + Version);
		}
	}
}
