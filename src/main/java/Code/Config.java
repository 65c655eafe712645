/*
 * Keeps per-user settings and the registration state in a file in the user's home directory. The
 * file name depends on whether wordsearch mode is active. Save writes the fields after a version
 * tag, and Load reads them back in the same order only when the file exists, so the two methods
 * must change together. GenerateKey hashes a normalised name with a mode-specific salt and prefix
 * and turns digest bytes into four groups of four digits. CheckKey normalises the user's key,
 * rejects any listed bad key, and otherwise compares it with keys regenerated from variants of the
 * stored name.
 */
package Code;

import Crypto.SHA512Digest;

import java.io.File;
import java.util.ArrayList;

public class Config {
	public String getFilename() {
		String home = System.getProperty("user.home");
		
		// Crossword and wordsearch modes get separate file names, so each mode keeps its own
		// settings and registration.
		String fn = "SuperCrosswordCreator.configdat";
		if (Model.V.IsWordsearch()) { fn = "SuperWordSearchMaker.configdat"; } 
		
		String file = home + Model.V.GetDirSep() + fn;
		return file;
	}
	
	public String RegistrationFullName = "";
	public String RegistrationKey = "";
	public String LastFileName = "";
	public int LastPrintSolutionsNumber = 1;
	public int LastPrintBlanksNumber = 1;
	
	/**
	 * These two lists run in parallel: the reason at index i belongs to the key at index i, and
	 * AddBadKey appends to both so they stay aligned.
	 */
	public ArrayList /*String*/ BadKeys = new ArrayList();
	public ArrayList /*String*/ BadKeyReasons = new ArrayList();
	public void AddBadKey(String key, String reason) { BadKeys.add(CleanKey(key)); BadKeyReasons.add(reason); }
	
	public static final boolean CompileForMac = true;
	
	public String LastVersion = "";
	public String BadReason = "";
	
	public boolean IsRegistered() {
		return CheckKey(RegistrationFullName, RegistrationKey);
	}
	
	
	// Accepts the key if it matches the name with any single letter (or a space) inserted after the first word
	public boolean CheckKey(String name, String key) {
		// After normalising, a typed "CROSSWORD-1234-5678" and a generated key both reduce to
		// "12345678", so case, dashes, spaces and the prefix word are all ignored.
		key = SuperCleanKey(key);
		
	    for(int i=0; i<BadKeys.size(); i++) {
	    	if (key.equals(BadKeys.get(i))) {
	    		BadReason = (String)BadKeyReasons.get(i);
	    		return false;
	    	}
	    }

	    // Index 0 inserts a space, which GenerateKey strips, so that candidate is the plain name:
	    // "Ann Lee" gives "Ann Lee" again, while 'b' gives "AnnbLee".
	    String alpha = " abcdefghijklmnopqrstuvwxyz";
	    for(int i=0; i<alpha.length(); i++) {
	    	// With limit 2, everything after the first space stays in ss[1]; a name without a
	    	// space yields one element, so the letter is appended at the end.
	    	String[] ss = name.split(" ", 2);
	    	String name2 = ss[0] + alpha.charAt(i);
	    	if (ss.length>1) name2 += ss[1];

	    	String key2 = GenerateKey(name2);	    
	    	key2 = SuperCleanKey(key2);
	    	
	    	if (key.equals(key2)) {
	    		return true;
	    	}
	    }
	    // BadReason is only written on failure, so a successful check leaves any earlier reason in
	    // place.
	    BadReason = "Invalid key";
	    return false;
	}
	
	
	public String CleanKey(String key) {
		// For example, " AB-12 34 " becomes "ab1234".
		return key.trim().toLowerCase().replaceAll("-","").replaceAll(" ","");
	}
	
	public String SuperCleanKey(String k) {
		k = CleanKey(k);
		k = k.replaceAll("crossword","");
		k = k.replaceAll("wordsearch","");
		return k;
	}
	
	public String GenerateKey(String name) {
		String prefix = "CROSSWORD";
		String salt = "!!! SuperCrosswordCreatorDELUXE by Alex Sample !!!";
		if (Model.V.IsWordsearch()) { prefix = "WORDSEARCH"; salt = "!!! SuperWordSearchMakerDELUXE by Alex Sample !!!"; }
		
		// For example, "A.B @C" becomes "abc"; the dot needs escaping because replaceAll takes a
		// regular expression.
		name = name.toLowerCase();
		name = name.trim();
		name = name.replaceAll(" ", "");
		name = name.replaceAll("@", "");
		name = name.replaceAll("\\.", "");
				  		 
		String input = name + salt + prefix;
		// UTF-16 little-endian bytes of the input
		byte[] bsInput = new byte[input.length()*2];
		for(int i=0; i<input.length(); i++) {
			int ch = input.charAt(i);
			// Each char is split into high and low bytes and stored low byte first, so 'A'
			// (0x0041) becomes 0x41, 0x00.
			byte b1 = (byte)((ch & 0xFF00) >> 8);
			byte b2 = (byte)((ch & 0xFF) >> 0);
			bsInput[i*2 + 0] = (byte)b2;
			bsInput[i*2 + 1] = (byte)b1;
		}

		SHA512Digest d = new SHA512Digest();
		d.update(bsInput, 0, bsInput.length);
		byte[] bs = new byte[64];
		d.doFinal(bs, 0);

		// Masking maps signed bytes to 0–255 so that % 10 gives one digit; a byte of -1 becomes
		// 255 and then 5, where -1 % 10 would add "-1".
		int[] result = new int[64];
		for(int i=0; i<64; i++) {
			result[i] = bs[i] & 0xFF;
		}

		String key = prefix;

		key += "-";
		// The four digit groups come from digest bytes 0–3, 10–13, 20–23 and 30–33, giving
		// PREFIX-dddd-dddd-dddd-dddd.
		for(int i=0; i<4; i++) {
			key += result[i] % 10;
		}

		key += "-";
		for(int i=10; i<14; i++) {
			key += result[i] % 10;
		}

		key += "-";
		for(int i=20; i<24; i++) {
			key += result[i] % 10;
		}

		key += "-";
		for(int i=30; i<34; i++) {
			key += result[i] % 10;
		}

		return key;
	}
	
	/**
	 * Any exception is logged and not rethrown, so callers are not told when a save fails.
	 */
	public void Save() {
		try {
			Ser w = new Ser(getFilename(), false); // Write
			w.WriteVersion(254, 4);
			w.WriteString(RegistrationFullName);
			w.WriteString(RegistrationKey);
			w.WriteString(LastFileName);
			w.WriteInt(LastPrintSolutionsNumber);
			w.WriteInt(LastPrintBlanksNumber);
			w.WriteString(LastVersion);
		}
		catch(Exception ex) { Model.V.Log(ex, "Error saving config"); }
	}
	public void Load() {
		try {
			String file = getFilename();			
			File f = new File(file);
			// A missing file returns quietly, and every field keeps its default.
			if (!f.exists()) { return; }
			
			Ser r = new Ser(file, true); // Read
	        // Only version 4 is read; any other value throws, and the catch below logs it. A
	        // failure partway through case 4 leaves the fields read before it already replaced.
	        int v = r.ReadVersion(254);
	        switch(v) {
	        	case 4:
	        		RegistrationFullName = r.ReadString();
	        		RegistrationKey = r.ReadString();
	        		LastFileName = r.ReadString();
	        		LastPrintSolutionsNumber = r.ReadInt();
	        		LastPrintBlanksNumber = r.ReadInt();
	        		LastVersion = r.ReadString();
	        		break;
	        	default:
	        			throw new Exception("Invalid config version " + v);
	        }
		}
		catch(Exception ex) { Model.V.Log(ex, "Error loading config"); }
	}
	
	public void CheckVersion() {
		// An empty LastVersion, as after a first run with no config file, opens the site.
		// Recording the current version here means a later Save stops this from happening again.
		if ((LastVersion == null) || (LastVersion.length() == 0)) {
			Website.GoToSite_Installed();
		}
		LastVersion = Model.V.GetVersionString();
	}

}
