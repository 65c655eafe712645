/*
 * Opens support, purchase, home, update, install and upgrade pages through
 * BareBonesBrowserLaunch.openURL. Each method picks its page by whether the model reports
 * crossword or word search mode.
 */
package Code;

public class Website {
	public static void GoToSite(String url){
		BareBonesBrowserLaunch.openURL(url);
	}
	
	public static void GoToSite_Support(){
		// The two mode checks are separate ifs, so nothing opens when neither one is true.
		if (Model.V.IsCrossword()){
			GoToSite("http://www.alpha-puzzles.example/Support.html?f=appj");
		}
		if (Model.V.IsWordsearch()){
			GoToSite("http://www.beta-puzzles.example/Help-Me-Create-and-Print-Word-Search-Puzzles.html?f=appj");
		}
	}
	public static void GoToSite_BuyNow(){
		if (Model.V.IsCrossword()){
			GoToSite("http://www.alpha-puzzles.example/Buy-Now.html?f=appj");
		}
		if (Model.V.IsWordsearch()){
			GoToSite("http://www.beta-puzzles.example/Purchase-Super-Word-Search-Maker.html?f=appj");
		}
	}
	public static void GoToSite_Home(){
		if (Model.V.IsCrossword()){
			GoToSite("http://www.alpha-puzzles.example?f=appj");
		}
		if (Model.V.IsWordsearch()){
			GoToSite("http://www.beta-puzzles.example?f=appj");
		}	
	}

	public static void GoToSite_CheckForUpdates(){
		if (Model.V.IsCrossword()){
			GoToSite("http://www.alpha-puzzles.example/Check-For-Updates-4-1-0.html?f=appj");
		}
		if (Model.V.IsWordsearch()){
			GoToSite("http://www.beta-puzzles.example/Check-For-Updates-4-1-0.html?f=appj");
		}	
	}
	/**
	 * Returns the model's version string unchanged, and the install and upgrade pages receive it
	 * as the ver query value.
	 */
	private static String GetVersionUrlFriendly(){
		return Model.V.GetVersionString();
	}
	public static void GoToSite_Installed(){
		if (Model.V.IsCrossword()){
			GoToSite("http://www.alpha-puzzles.example/Thank-You-For-Installing.html?ver=" + GetVersionUrlFriendly());			
		}
		if (Model.V.IsWordsearch()){
			GoToSite("http://www.beta-puzzles.example/Thanks-For-Installing.html?ver=" + GetVersionUrlFriendly());
		}		
	}
	
	/**
	 * Only crosswords open a page here.
	 */
	public static void GoToSite_Upgraded(String oldVersion){
		// oldVersion is appended as given after the current version, as the oldVer query value.
		if (Model.V.IsCrossword()){
			GoToSite("http://www.alpha-puzzles.example/Thank-You-For-Upgrading.html?ver=" + GetVersionUrlFriendly() + "&oldVer=" + oldVersion);
		}
	}

}
