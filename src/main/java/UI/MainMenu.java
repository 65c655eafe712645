/*
 * Builds the main window's menu bar, routing every item through Item, which gives it an action
 * command and this object as listener, so that actionPerformed can map each command string to a
 * call on the shared Model.V, on Website or on Main.Exit. The Steps entries carry 0-based step
 * indexes to SetStep. The Register entry's visibility follows the registration state through
 * OnIsRegisteredChanged. Model.V must exist before the menu is built, because the constructor
 * reads the puzzle type and the registration state from it.
 */
package UI;

import Code.Model;
import Code.Website;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The main window's menu bar: File, Steps and Help. Model.SetStep ticks the item of the current
 * step.
 */
public class MainMenu extends JMenuBar implements ActionListener
{
	private static final long serialVersionUID = -2158706457325018241L;

	public JCheckBoxMenuItem miStep1;
	public JCheckBoxMenuItem miStep2;
	public JCheckBoxMenuItem miStep3;

	JMenuItem miRegister;

	public MainMenu()
	{
		JMenu m = new JMenu("File");
		Item(m, "New", "new");
		Item(m, "Open...", "open");
		Item(m, "Save", "save");
		Item(m, "Save As...", "saveas");
		m.addSeparator();
		Item(m, "Import Word List...", "import");
		Item(m, "Export Word List...", "export");
		m.addSeparator();
		Item(m, "Exit", "exit");
		add(m);

		m = new JMenu("Steps");
		// In word-search mode the step 1 label drops the clues; the mode is read once here, so the
		// label does not follow a later change of puzzle type.
		if(Model.V.IsWordsearch())
			miStep1 = new JCheckBoxMenuItem("Step 1 - Words");
		else
			miStep1 = new JCheckBoxMenuItem("Step 1 - Words & Clues");
		miStep2 = new JCheckBoxMenuItem("Step 2 - Layout & Options");
		miStep3 = new JCheckBoxMenuItem("Step 3 - Print & Publish");
		Item(m, miStep1, "step1");
		Item(m, miStep2, "step2");
		Item(m, miStep3, "step3");
		add(m);

		m = new JMenu("Help");
		miRegister = Item(m, new JMenuItem("Register..."), "register");
		Item(m, "Support", "support");
		Item(m, "Check for Updates", "updates");
		Item(m, "Home Page", "home");
		m.addSeparator();
		Item(m, "About", "about");
		add(m);

		// Must come after miRegister is assigned, since it sets that item's visibility.
		OnIsRegisteredChanged();
	}

	JMenuItem Item(JMenu m, String text, String cmd)
	{
		return Item(m, new JMenuItem(text), cmd);
	}

	/**
	 * Both overloads end here; returning the item lets the constructor keep the Register entry so
	 * its visibility can be changed later.
	 */
	JMenuItem Item(JMenu m, JMenuItem mi, String cmd)
	{
		mi.setActionCommand(cmd);
		mi.addActionListener(this);
		m.add(mi);
		return mi;
	}

	/**
	 * Register is only offered while unregistered, as the toolbar hides Buy.
	 */
	public void OnIsRegisteredChanged()
	{
		miRegister.setVisible(!Model.V.GetIsRegistered());
	}

	public void actionPerformed(ActionEvent e)
	{
		// The tests are not chained with else, but the commands are distinct, so at most one
		// branch runs; a step command maps to its 0-based index, e.g. step2 to SetStep(1).
		String cmd = e.getActionCommand();

		if(cmd.equals("new"))
			Model.V.New();
		if(cmd.equals("open"))
			Model.V.Load();
		if(cmd.equals("save"))
			Model.V.Save();
		if(cmd.equals("saveas"))
			Model.V.SaveAs();
		if(cmd.equals("import"))
			Model.V.Import();
		if(cmd.equals("export"))
			Model.V.Export();
		if(cmd.equals("exit"))
			Main.Exit();
		if(cmd.equals("step1"))
			Model.V.SetStep(0);
		if(cmd.equals("step2"))
			Model.V.SetStep(1);
		if(cmd.equals("step3"))
			Model.V.SetStep(2);
		if(cmd.equals("register"))
			Model.V.ShowDialogRegister();
		if(cmd.equals("support"))
			Website.GoToSite_Support();
		if(cmd.equals("updates"))
			Website.GoToSite_CheckForUpdates();
		if(cmd.equals("home"))
			Website.GoToSite_Home();
		if(cmd.equals("about"))
			Model.V.ShowAboutDialog();
	}
}
