package Code;

/**
 * Builds the full and the trial puzzle in the background. Model asks through regen() and takes the
 * results under Lock once GetLastCompletedId() returns the id regen() gave it.
 */
public class ThreadRegen extends Thread {
	public Object Lock = new Object();
	public Crossword fCrossword;
	public Crossword fCrosswordTrial;
	public Grid fGrid;
	public Grid fGridTrial;

	private int requestId = 0;
	private int requestKey;
	private Wordlist requestList;
	private Wordlist requestListTrial;
	/**
	 * Starts at -2, which is neither an id regen() hands out (1 upwards) nor Model's starting 0 or
	 * its -1 for a result already taken.
	 */
	private volatile int lastCompletedId = -2;

	public ThreadRegen(){
		// A daemon thread, so a puzzle still being made doesn't keep the program from exiting.
		setDaemon(true);
	}

	/**
	 * The lists are copied here, as Generate sorts and scrambles the list it is given and the
	 * caller's list must keep the user's order.
	 */
	public synchronized int regen(int genKey, Wordlist wl, Wordlist wlTrial){
		requestId++;
		requestKey = genKey;
		requestList = Copy(wl);
		requestListTrial = Copy(wlTrial);
		// Wakes run() if it waits; regen holds the monitor, as notify requires.
		notify();
		return requestId;
	}

	public int GetLastCompletedId(){
		return lastCompletedId;
	}

	private Wordlist Copy(Wordlist wl){
		Wordlist c = new Wordlist();
		for(int i=0; i<wl.getCount(); i++) {
			WordlistItem item = wl.get(i);
			c.Add(item.WordlistId, item.getWordOriginal(), item.Clue);
		}
		return c;
	}

	/**
	 * Requests that come in while a puzzle is being made are skipped but for the newest.
	 */
	public void run(){
		int doneId = 0;
		while(true) {
			int id;
			int genKey;
			Wordlist wl;
			Wordlist wlTrial;
			synchronized(this) {
				// A loop rather than one wait, so a spurious wakeup just waits again.
				while(requestId == doneId) {
					try { wait(); }
					catch(InterruptedException ex) { return; }
				}
				// Later regen calls overwrite these fields, so only the newest request is taken.
				id = requestId;
				genKey = requestKey;
				wl = requestList;
				wlTrial = requestListTrial;
			}

			// Made outside both locks, so regen() can take a new request meanwhile.
			Crossword crossword = new Crossword();
			Grid grid = crossword.GenerateOnePart(genKey, wl).CreateCentered(false);
			Crossword crosswordTrial = new Crossword();
			Grid gridTrial = crosswordTrial.GenerateOnePart(genKey, wlTrial).CreateCentered(false);
			synchronized(Lock) {
				fCrossword = crossword;
				fGrid = grid;
				fCrosswordTrial = crosswordTrial;
				fGridTrial = gridTrial;
			}
			// Set only after the results are stored, so a caller seeing this id finds them, or
			// newer ones, under Lock.
			lastCompletedId = id;
			doneId = id;
		}
	}
}
