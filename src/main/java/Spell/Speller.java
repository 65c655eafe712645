/*
 * Checks spelling through a suggester library. The constructor copies the dictionary and
 * configuration out of the jar into the home path and loads them by file URL, and CheckSpelling
 * and Suggest then query the loaded suggester. A shared instance is built when the class loads. If
 * construction fails, the failure is logged and any fields not yet assigned stay null.
 */
package Spell;

import Code.Model;
import Code.Utility;

import com.softcorporation.suggester.BasicSuggester;
import com.softcorporation.suggester.Suggestion;
import com.softcorporation.suggester.dictionary.BasicDictionary;
import com.softcorporation.suggester.tools.SpellCheck;
import com.softcorporation.suggester.util.BasicSuggesterConfiguration;

import java.util.ArrayList;

public class Speller {
	public static Speller V = new Speller();
	/**
	 * Words are matched against these strings by exact, case-sensitive equality, which is why both
	 * spellings of wordsearch are added.
	 */
	public ArrayList Ignored = new ArrayList();
	
	BasicDictionary dictionary;
	BasicSuggesterConfiguration configuration;
	BasicSuggester sug;
	SpellCheck spellCheck;

	public Speller(){
		try {
			String dir = Utility.GetSccHomePath();
		
			// Extract the dictionary to the home path
			String dictPath = dir + "english.jar";
			String dictUrl = "/Content/english.jar";		
			Utility.ExtractFromJar(dictUrl, dictPath);

			dictPath = "file://" + dictPath;
		
			// Extract the configuration to the home path
			String path = dir + "basicSuggester.config";
			Utility.ExtractFromJar("/Content/basicSuggester.config", path);
			path = "file://" + path;
		
			dictionary= new BasicDictionary(dictPath);
			configuration = new BasicSuggesterConfiguration(path);
			sug = new BasicSuggester(configuration);
			sug.attach(dictionary);		
			spellCheck = new SpellCheck();

			Ignore("syn");
			Ignore("wordsearch");
			Ignore("Wordsearch");

		} catch (Exception ex){
			Model.V.Log(ex, "Starting up Speller");
			System.out.println(ex.toString());
		}		
	}
	
	public void Ignore(String item){
		Ignored.add(item);
	}
	
	public ArrayList CheckSpelling(String text){
		ArrayList items = new ArrayList();
		
		try {
			spellCheck.setSuggester(sug);
			spellCheck.setSuggestionLimit(5);

		
			//Text is prefixed with "hi "; offsets are shifted back by 3 below
			spellCheck.setText("hi " + text, 0, "en");
			spellCheck.check();

			// checkNext moves to the next misspelling, so each path through the loop calls it
			// before continuing.
			while(spellCheck.hasMisspelt()) {
				SpellingErrorItem item = new SpellingErrorItem();		
				item.Word = spellCheck.getMisspelt(); //Skip misspellings that come back as null
				if (item.Word==null){
					spellCheck.checkNext();
					continue;
				}
				
				// For the text "teh cat", the checked text is "hi teh cat" and the misspelling
				// sits at offset 3, so the item gets Start 0 and End 3.
				item.Start = spellCheck.getMisspeltOffset()-3;
				item.End = item.Start + item.Word.length();
								
				boolean ignore = false;
				for (int j=0; j<Ignored.size(); j++){
					String ignore2 = (String) Ignored.get(j);
					if (item.Word.equals(ignore2)){
						ignore = true;
						break;
					}
				}				
				if (ignore){
					spellCheck.checkNext();
					continue;
				}
				
				//write sugestions
				ArrayList l = spellCheck.getSuggestions();
				for (int i = 0; i < l.size(); i++) {
					Suggestion suggestion = (Suggestion) l.get(i);
					item.Suggestions.add(suggestion.word);					
				}
				items.add(item);				
				spellCheck.checkNext();
			}			
			return items;
		} catch (Exception ex){
			Model.V.Log(ex, "Error spell checking");
		}
		return items;		
	}
	
	public ArrayList Suggest(String word){
		ArrayList suggestions = new ArrayList();
		try {
			// Returns up to 10 suggestions straight from the suggester, or an empty list after
			// logging a failure.
			suggestions = sug.getSuggestions(word,10);
		} catch (Exception ex){
			Model.V.Log(ex, "Error getting suggestions for " + word);
		}
		return suggestions;		
	}
	
}
