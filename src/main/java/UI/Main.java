package UI;

import Code.Model;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.Timer;
import javax.swing.UIManager;

/**
 * Starts the program: picks the mode, builds the main window (toolbar, the sliding steps, Back and
 * Next) and runs the timer that drives the model.
 */
public class Main
{
	/**
	 * 0 makes crosswords, 1 word searches. Must be set before Model is first touched, since Model.V
	 * copies it when it is created.
	 */
	public static int Mode = 0;

	static long lastTick;

	public static void main(String[] args)
	{
		// Only an exact first argument of wordsearch switches mode; all arguments still go to
		// Startup.
		if(args.length > 0 && args[0].equals("wordsearch"))
			Mode = 1;

		// The first use of Model.V, so Mode must be settled above this line.
		Model.V.Startup(args);

		// Plain control fonts, so the toolbar's bold marks the current step.
		UIManager.put("swing.boldMetal", Boolean.FALSE);

		JFrame f = Model.V.frame = new JFrame();
		// Closing goes through Exit, so Shutdown runs before the program ends.
		f.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		f.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				Exit();
			}
		});

		Model.V.mainMenu = new MainMenu();
		f.setJMenuBar(Model.V.mainMenu);

		Container c = f.getContentPane();
		c.setLayout(null);
		c.setBackground(Color.white);

		Model.V.userToolbar = new UserToolbar();
		c.add(Model.V.userToolbar);
		Model.V.userSlider = new UserSlider();
		c.add(Model.V.userSlider);
		Model.V.userBackNext = new UserBackNext();
		c.add(Model.V.userBackNext);

		// The content pane's size leaves out the menu bar and the window borders.
		c.addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent e)
			{
				OnResize(e);
			}
		});

		f.setSize(900, 760);
		f.setLocationRelativeTo(null);

		Model.V.SetStep(0);
		Model.V.SetDefaultWordlist();
		Model.V.userPuzzleOptions.SetPuzzleOptions();
		Model.V.UpdateTitle();

		f.setVisible(true);

		lastTick = System.currentTimeMillis();
		// The timer fires on the event thread, so OnTimerTick may touch the controls; it gets the
		// real seconds since the last tick, about 0.05, more when the thread was busy.
		new Timer(50, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				long now = System.currentTimeMillis();
				Model.V.OnTimerTick((now - lastTick) / 1000.0);
				lastTick = now;
			}
		}).start();

		// Shown after the frame is visible, so it opens over the main window.
		Model.V.ShowDialogWelcome();
	}

	/**
	 * Toolbar on top at the height it gives itself, Back and Next along the bottom, the steps
	 * between.
	 */
	static void OnResize(ComponentEvent e)
	{
		Container c = Model.V.frame.getContentPane();
		int w = c.getWidth();
		int h = c.getHeight();
		// 40 pixels for Back and Next; a 700 high pane under a 50 high toolbar leaves 610 for the
		// steps.
		int bh = 40;

		// The toolbar keeps its own height; only its width follows the window.
		Model.V.userToolbar.setBounds(0, 0, w, Model.V.userToolbar.getHeight());
		Model.V.userToolbar.OnResize(null);
		int y = Model.V.userToolbar.getHeight();

		Model.V.userSlider.setBounds(0, y, w, h - y - bh);
		Model.V.userSlider.OnResize(null);

		Model.V.userBackNext.setBounds(0, h - bh, w, bh);
		Model.V.userBackNext.OnResize(null);
	}

	public static void Exit()
	{
		Model.V.Shutdown();
		// System.exit also ends the timer and the daemon regeneration thread.
		System.exit(0);
	}
}
