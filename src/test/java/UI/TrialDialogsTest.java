/*
 * Drives the trial's dialogs from the test thread. Actions are posted to the event thread or
 * started on another thread, so a modal dialog cannot block the test, and WaitFor polls the open
 * windows for the expected one. Links are checked in the log file named by BROWSER_LOG: Lines
 * counts its lines before an action and Line waits for the next. All tests share the program
 * started once in Start.
 */
package UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Code.AppRunner;
import Code.Config;
import Code.Model;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The free trial's dialogs, links and config in crossword mode, driven as a user would.
 */
public class TrialDialogsTest
{
	@BeforeClass
	public static void Start() throws Exception
	{
		AppRunner.Start();
	}

	/**
	 * The welcome's Buy opens the buy page, then the register dialog.
	 */
	@Test
	public void WelcomeBuyOpensBuyPageThenRegister() throws Exception
	{
		// Called off the test thread so the test can go on to find the dialog while the call runs.
		new Thread(() -> Model.V.ShowDialogWelcome()).start();
		DialogWelcome d = (DialogWelcome)WaitFor(DialogWelcome.class);
		Button(d, "Ok");
		// Counted before the click, so Line(n) is the first link opened after it.
		int n = Lines();
		Click(Button(d, "Buy"));
		Window r = WaitFor(DialogRegister.class);
		assertFalse(d.isShowing());
		assertTrue(Line(n).endsWith("/Buy-Now.html?f=appj"));
		AppRunner.OnEdt(() -> r.dispose());
	}

	/**
	 * Raising the print count in the trial asks to buy; Register there opens the register dialog,
	 * which refuses a wrong key with its reason.
	 */
	@Test
	public void PrintLimitAsksToBuyAndRegisterRefusesWrongKeys() throws Exception
	{
		// Setting the count to 2 is what brings up the please-buy dialog in the trial.
		SwingUtilities.invokeLater(() -> Model.V.userStep3.userPrintOptions.sNumCrosswords.setValue(2));
		Window d = WaitFor(DialogPleaseBuy.class);
		Button(d, "Buy Online");
		Button(d, "Ok");
		Click(Button(d, "Register"));
		DialogRegister r = (DialogRegister)WaitFor(DialogRegister.class);
		assertFalse(d.isShowing());
		// Refusal returns the text after "Reason: " in the message box that Register shows; the
		// title below shows the program is still unregistered.
		assertEquals("Invalid key", Refusal(r.userRegister, "CROSSWORD-0000-0000-0000-0000"));
		assertTrue(Model.V.frame.getTitle().contains(" - Free Trial - "));
		AppRunner.OnEdt(() -> r.dispose());
	}

	@Test
	public void AboutShowsNameVersionAndTrial() throws Exception
	{
		Click(MenuItem("About"));
		DialogAbout d = (DialogAbout)WaitFor(DialogAbout.class);
		assertTrue(Model.V.frame.getTitle().startsWith(d.lblName.getText() + " - "));
		assertTrue(d.lblName.getText().contains("Crossword"));
		assertTrue(d.lblVersion.getText().contains(Model.V.GetVersionString()));
		assertEquals("Free Trial", d.lblRegistered.getText());
		Click(Button(d, "OK"));
		// The OK click is only posted, so this polls up to 200 times, 50 ms apart, until the
		// dialog closes.
		for(int i = 0; i < 200 && d.isShowing(); i++)
			Thread.sleep(50);
		assertFalse(d.isShowing());
	}

	@Test
	public void HelpLinksReachTheBrowser() throws Exception
	{
		int n = Lines();
		Click(MenuItem("Support"));
		assertTrue(Line(n).endsWith("/Support.html?f=appj"));
		Click(MenuItem("Check for Updates"));
		// Each click adds one log line in order, so the three links are read at n, n + 1 and n +
		// 2.
		assertTrue(Line(n + 1).endsWith("/Check-For-Updates-4-1-0.html?f=appj"));
		Click(MenuItem("Home Page"));
		assertTrue(Line(n + 2).endsWith(".example?f=appj"));
	}

	/**
	 * A restart loads the last file name and version from the home folder, so only a config
	 * without a version opens the thank-you page.
	 */
	@Test
	public void ConfigKeepsFileNameAndVersionAcrossRestart() throws Exception
	{
		Config c = Model.V.config;
		assertEquals(new File(System.getProperty("user.home")), new File(c.getFilename()).getParentFile());
		c.LastFileName = "last.crossword";
		c.Save();
		Config c2 = new Config();
		c2.Load();
		assertEquals("last.crossword", c2.LastFileName);
		assertEquals(Model.V.GetVersionString(), c2.LastVersion);
		int n = Lines();
		c2.CheckVersion();
		// c2 has the saved version and opens nothing; a new Config that has not loaded has none
		// and opens the thank-you page. The sleep leaves time for any second line before the count
		// is checked.
		new Config().CheckVersion();
		assertTrue(Line(n).contains("/Thank-You-For-Installing.html?ver="));
		Thread.sleep(1000);
		assertEquals(n + 1, Lines());
	}

	static String Refusal(UserRegister u, String key) throws Exception
	{
		AppRunner.OnEdt(() -> { u.tName.setText("Jane Sample"); u.tKey.setText(key); });
		Click(u.btnRegister);
		JOptionPane p = null;
		for(int i = 0; i < 200 && p == null; i++)
		{
			for(Window w : Window.getWindows())
				if(w.isShowing() && w instanceof JDialog && ((JDialog)w).getContentPane().getComponentCount() > 0
						&& ((JDialog)w).getContentPane().getComponent(0) instanceof JOptionPane)
					p = (JOptionPane)((JDialog)w).getContentPane().getComponent(0);
			Thread.sleep(50);
		}
		String m = p.getMessage().toString();
		Window w = SwingUtilities.getWindowAncestor(p);
		AppRunner.OnEdt(() -> w.dispose());
		// Adding 8 skips "Reason: " itself.
		return m.substring(m.indexOf("Reason: ") + 8);
	}

	static Window WaitFor(Class c) throws Exception
	{
		for(int i = 0; i < 200; i++)
		{
			for(Window w : Window.getWindows())
				if(w.isShowing() && c.isInstance(w))
					return w;
			Thread.sleep(50);
		}
		throw new AssertionError("no " + c.getSimpleName() + " showed");
	}

	static AbstractButton Button(Container c, String text)
	{
		for(Component k : c.getComponents())
		{
			if(k instanceof AbstractButton && text.equals(((AbstractButton)k).getText()))
				return (AbstractButton)k;
			if(k instanceof Container && Button((Container)k, text) != null)
				return Button((Container)k, text);
		}
		// Only a call on a window fails; calls on inner containers return null so the search goes
		// on to the next sibling.
		if(c instanceof Window)
			throw new AssertionError("no button " + text);
		return null;
	}

	static JMenuItem MenuItem(String text)
	{
		// Menu 2 holds About and the help links; its items sit in its popup menu.
		return (JMenuItem)Button(Model.V.mainMenu.getMenu(2).getPopupMenu(), text);
	}

	static void Click(AbstractButton b)
	{
		SwingUtilities.invokeLater(() -> b.doClick());
	}

	static File Log()
	{
		return new File(System.getenv("BROWSER_LOG"));
	}

	static int Lines() throws Exception
	{
		return Log().exists() ? Files.readAllLines(Log().toPath()).size() : 0;
	}

	/**
	 * Line i of the browser log, once the recording xdg-open has written it.
	 */
	static String Line(int i) throws Exception
	{
		// Waits up to about 10 seconds for the log to hold more than i lines.
		for(int t = 0; t < 200 && Lines() <= i; t++)
			Thread.sleep(50);
		List l = Files.readAllLines(Log().toPath());
		return (String)l.get(i);
	}
}
