package Code;

import UI.Main;

import java.awt.Window;
import java.nio.file.Files;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Starts the program for a test as a user would, in the free trial, and waits on what it shows.
 */
public class AppRunner
{
	/**
	 * Runs Main.main on a thread of its own from an empty home folder, closes the welcome dialog it
	 * shows, waits until the first puzzle has been generated, and returns that dialog.
	 */
	public static JDialog Start(final String... args) throws Exception
	{
		// A new empty home folder for each run, so nothing saved by an earlier run is read.
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				Main.main(args);
			}
		});
		// A daemon thread, so a main that has not returned can't keep the JVM alive after the
		// tests.
		t.setDaemon(true);
		t.start();
		final JDialog d = WaitForDialog(30000);
		OnEdt(new Runnable()
		{
			public void run()
			{
				d.setVisible(false);
				d.dispose();
			}
		});
		// Waits at most 30 s for main to return, without failing if it hasn't.
		t.join(30000);
		WaitForRegen();
		return d;
	}

	/**
	 * The first dialog that is showing, or an AssertionError after ms milliseconds.
	 */
	public static JDialog WaitForDialog(long ms) throws Exception
	{
		long end = System.currentTimeMillis() + ms;
		while(System.currentTimeMillis() < end)
		{
			for(Window w : Window.getWindows())
			{
				if(w instanceof JDialog && w.isShowing())
					return (JDialog)w;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog showed");
	}

	/**
	 * Waits until the timer has taken the background thread's newest puzzle (OnTimerTick then sets
	 * regenId to -1).
	 */
	public static void WaitForRegen() throws Exception
	{
		long end = System.currentTimeMillis() + 30000;
		// Both must settle: the background thread done and its puzzle taken.
		while((Model.V.regenId != -1 || Model.V.IsRegenerating) && System.currentTimeMillis() < end)
			Thread.sleep(50);
		if(Model.V.regenId != -1 || Model.V.IsRegenerating)
			throw new AssertionError("the puzzle was not regenerated");
		// An empty task on the event thread: events queued before it, such as the puzzle's
		// updates, run before this returns.
		OnEdt(new Runnable()
		{
			public void run()
			{
			}
		});
	}

	/**
	 * Runs r on the event thread and waits for it, or an exception after 30 seconds (a modal dialog
	 * that nobody answers).
	 */
	public static void OnEdt(Runnable r) throws Exception
	{
		FutureTask t = new FutureTask(r, null);
		// Uses invokeLater with a timed get instead of invokeAndWait, so a blocked event thread
		// ends in a timeout rather than a hang.
		SwingUtilities.invokeLater(t);
		try
		{
			t.get(30, TimeUnit.SECONDS);
		}
		catch(ExecutionException e)
		{
			// Errors from r, such as a failed assertion, are rethrown as they are so JUnit reports
			// them as failures.
			if(e.getCause() instanceof Error)
				throw (Error)e.getCause();
			throw e;
		}
	}
}
