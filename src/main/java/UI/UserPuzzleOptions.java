/*
 * Builds a Swing panel of puzzle settings and keeps it in step with Model.V.puzzleOptions,
 * positioning every control by hand in OnResize. The full panel holds title and header fields, the
 * style and size combos, the print checkboxes and a regenerate button, while the small panel holds
 * only the word search direction checkboxes. SetPuzzleOptions copies the model into the controls
 * with disableUpdate raised, so the listener events this causes do not write back. Every edit
 * calls UpdatePuzzleOptions, which copies the controls into the model, regenerates when the size
 * changed, then calls Model.V.UpdatePuzzleOptions. Changing a direction checkbox also refreshes
 * the other panel and regenerates.
 */
package UI;

import Code.Model;
import Code.PuzzleOptions;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The panel is its own document and action listener, so every text field, combo, checkbox and
 * button reports to the handlers at the bottom of the class.
 */
public class UserPuzzleOptions extends PanelBase implements DocumentListener, ActionListener
{
	private static final long serialVersionUID = -6448525227338196681L;
	PanelBase pBoxTitle;
	JLabel lBoxTitle;
	JTextField tHeader;
	JLabel lHeader;
	JTextField tTitle;
	JLabel lTitle;
	JComboBox cTheme;
	JLabel lTheme;
	JComboBox cSize;
	JLabel lSize;
	JCheckBox cShowNameLine;
	JCheckBox cShowDateLine;
	JCheckBox cShowTodaysDate;
	JCheckBox cShowWordBank;
	JCheckBox cShowCluesOnSeparatePage;
	JCheckBox cShowDirections;
	JLabel lRules;
	JCheckBox cAcross;
	JCheckBox cDown;
	JCheckBox cDiagnal;
	JCheckBox cBackwards;
	JButton bRegen;

	/**
	 * UpdatePuzzleOptions finds the chosen style by comparing the combo selection with these
	 * strings, so each one is both the label shown and the key mapped to a PuzzleOptions theme.
	 */
	public final String Theme_Traditional = "Traditional";
	public final String Theme_Shadow = "Shadow";
	public final String Theme_Gray = "Gray";
	public final String Theme_LightGray = "Light Gray";

	/**
	 * These are not final because the constructor reassigns them in word search mode, and
	 * UpdatePuzzleOptions matches the selected item against them by equals.
	 */
	public String Size_Auto = "Largest possible";
	public String Size_Tiny = "Tiny";
	public String Size_Small = "Small      (or smaller if necessary)";
	public String Size_Medium = "Medium  (or smaller if necessary)";
	public String Size_Large = "Large     (or smaller if necessary)";
	public String Size_Jumbo = "Jumbo    (or smaller if necessary)";

	/**
	 * True for the compact panel, where only the word search direction controls are created and
	 * every other control field stays null, so each use of them is guarded by !Small.
	 */
	boolean Small;

	public UserPuzzleOptions(boolean small)
	{
		Small = small;
		// In word search mode the labels are swapped end for end, so the field Size_Jumbo shows
		// "Tiny" and Size_Tiny shows "Jumbo", while the PuzzleOptions constant each field maps to
		// is unchanged.
		if (Model.V.IsWordsearch())
		{
			Size_Tiny = "Jumbo";
			Size_Small = "Large";
			Size_Medium = "Medium";
			Size_Large = "Small";
			Size_Jumbo = "Tiny";
		}

		if (small)
			setDrawGradientBackground(false);
		else
		{
			setBorderColor(Color.black);
			setCornerRadius(20);
		}
		setLayout(null);
		setOpaque(false);

		if (!small)
		{
			pBoxTitle = new PanelBase();
			lBoxTitle = new JLabel("Puzzle Options");
			pBoxTitle.add(lBoxTitle);
			pBoxTitle.setBorderColor(Color.gray);
			pBoxTitle.setColors(Color.white, new Color(0xcccccc));
			pBoxTitle.setGradientOrientation(1);
			pBoxTitle.setCornerRadius(20);
			pBoxTitle.setOpaque(false);
			pBoxTitle.setLayout(null);
			add(pBoxTitle);

			lHeader = new JLabel("Header: ");
			add(lHeader);
			// Document listeners fire on every inserted or removed character, so each keystroke in
			// the title or header runs UpdatePuzzleOptions.
			tHeader = new CustomTextField();
			tHeader.getDocument().addDocumentListener(this);
			lHeader.setLabelFor(tHeader);
			add(tHeader);

			lTitle = new JLabel("Title: ");
			add(lTitle);
			tTitle = new CustomTextField();
			tTitle.getDocument().addDocumentListener(this);
			lTitle.setLabelFor(tTitle);
			add(tTitle);

			lTheme = new JLabel("Crossword Style: ");
			add(lTheme);
			String[] themeNames = { Theme_Traditional, Theme_Shadow, Theme_Gray, Theme_LightGray };
			cTheme = new JComboBox(themeNames);
			cTheme.addActionListener(this);
			// The action command only matters for "regen" and "direction"; "theme", "size" and the
			// checkboxes without a command all take the else branch in actionPerformed.
			cTheme.setActionCommand("theme");
			cTheme.setOpaque(false);
			lTheme.setLabelFor(cTheme);
			add(cTheme);
		}

		if (!small)
		{
			JLabel l;
			if (Model.V.IsCrossword())
				l = lSize = new JLabel("Crossword Box Size: ");
			else
				l = lSize = new JLabel("Word Search Size: ");
			add(l);
			JComboBox c;
			if (Model.V.IsCrossword())
			{
				String[] sizeNames = { Size_Auto, Size_Tiny, Size_Small, Size_Medium, Size_Large, Size_Jumbo };
				c = cSize = new JComboBox(sizeNames);
			}
			else
			{
				// Word search lists the fields from Size_Jumbo down to Size_Tiny, so after the
				// swap it shows Tiny, Small, Medium, Large, Jumbo, and "Largest possible" is never
				// offered.
				String[] sizeNames = { Size_Jumbo, Size_Large, Size_Medium, Size_Small, Size_Tiny };
				c = cSize = new JComboBox(sizeNames);
			}
			c.addActionListener(this);
			c.setActionCommand("size");
			c.setOpaque(false);
			l.setLabelFor(c);
			add(c);
		}

		if (!small)
		{
			cShowNameLine = new JCheckBox("<html>Show Name Line<br>(so students can write their names)");
			cShowNameLine.addActionListener(this);
			cShowNameLine.setContentAreaFilled(false);
			add(cShowNameLine);

			cShowDateLine = new JCheckBox("<html>Show Date Line<br>(so students can write the date)");
			cShowDateLine.addActionListener(this);
			cShowDateLine.setContentAreaFilled(false);
			add(cShowDateLine);

			cShowTodaysDate = new JCheckBox("<html>Show Today's Date");
			cShowTodaysDate.addActionListener(this);
			cShowTodaysDate.setContentAreaFilled(false);
			add(cShowTodaysDate);

			cShowWordBank = new JCheckBox("<html>Show Word Bank<br>(show answers at bottom of page)");
			cShowWordBank.addActionListener(this);
			cShowWordBank.setContentAreaFilled(false);
			add(cShowWordBank);

			cShowCluesOnSeparatePage = new JCheckBox("<html>Put clues on a separate page");
			if (Model.V.IsWordsearch())
				cShowCluesOnSeparatePage.setText("<html>Put word list on a separate page");
			cShowCluesOnSeparatePage.addActionListener(this);
			cShowCluesOnSeparatePage.setContentAreaFilled(false);
			add(cShowCluesOnSeparatePage);

			cShowDirections = new JCheckBox("<html><font size='12pt'>Show Directions");
			cShowDirections.addActionListener(this);
			cShowDirections.setContentAreaFilled(false);
			add(cShowDirections);
		}

		// b) Regenerate Button
		if (!small)
		{
			if (Model.V.IsCrossword())
				bRegen = new JButton("Regenerate Crossword");
			else
				bRegen = new JButton("Regenerate Word Search");
			bRegen.addActionListener(this);
			bRegen.setActionCommand("regen");
			bRegen.setOpaque(false);
			bRegen.setIcon(Model.V.images.iRefresh);
			add(bRegen);
		}

		// b) Word Search Rules (Across, Down, Diagnal, Backwards)
		if (Model.V.IsWordsearch())
		{
			lRules = new JLabel("Word Search Directions: ");
			add(lRules);

			// All four share the "direction" command, which makes actionPerformed refresh the
			// other panel and regenerate the puzzle, besides storing the flags.
			JCheckBox cb = cAcross = new JCheckBox("<html><font size='12pt'>Across");
			cb.setActionCommand("direction");
			cb.addActionListener(this);
			cb.setContentAreaFilled(false);
			add(cb);
			cb = cDown = new JCheckBox("<html><font size='12pt'>Down");
			cb.setActionCommand("direction");
			cb.addActionListener(this);
			cb.setContentAreaFilled(false);
			add(cb);
			cb = cDiagnal = new JCheckBox("<html><font size='12pt'>Diagonal");
			cb.setActionCommand("direction");
			cb.addActionListener(this);
			cb.setContentAreaFilled(false);
			add(cb);
			cb = cBackwards = new JCheckBox("<html><font size='12pt'>Reversed");
			cb.setActionCommand("direction");
			cb.addActionListener(this);
			cb.setContentAreaFilled(false);
			add(cb);
		}

		// Lays the controls out once at the current size, which may still be zero, and again on
		// every later resize.
		OnResize(null);
		addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent e)
			{
				OnResize(e);
			}
		});
	}

	/**
	 * Stacks controls from the top at fixed pixel steps; in the full crossword panel the title bar
	 * spans y 5 to 30, the title label and field sit at 35 and 53, the header at 80 and 98, the
	 * style at 125 and 143, and the size at 170 and 188.
	 */
	public void OnResize(ComponentEvent e)
	{
		final int w = getWidth();
		final int h = getHeight();

		// Label width grows by 20 pixels on a Mac, where the labels render wider.
		final int lw = 125 + (Model.V.GetIsMac() ? 20 : 0);
		int lh = 22;
		final int ls = 18;
		final int m = 5;
		int lm = 8;
		final int s = 5;
		int y = m;
		if (!Small)
		{
			pBoxTitle.setBounds(m, y, w - m * 2, 25);
			lBoxTitle.setBounds(11, 1, 200, 25);
			if (Small)
				y += 20 + m;
			else
				y += 25 + m;
		}

		int rw = m;
		if (Small)
		{
			y += 15;
			// The small panel indents both labels and controls by 20 pixels, and the control width
			// cw shrinks to match.
			rw = lm = 20;
		}

		int cw = w - rw * 2;
		if (!Small)
		{
			lTitle.setBounds(lm, y, lw, lh);
			lTitle.doLayout();
			y += ls;
			tTitle.setBounds(rw, y, w - rw * 2, lh);
			tTitle.doLayout();
			y += lh + s;

			lHeader.setBounds(lm, y, lw, lh);
			lHeader.doLayout();
			y += ls;
			tHeader.setBounds(rw, y, w - rw * 2, lh);
			tHeader.doLayout();
			y += lh + s;

			if (Model.V.IsCrossword())
			{
				lTheme.setBounds(lm, y, lw, lh);
				lTheme.doLayout();
				y += ls;
				cTheme.setBounds(rw, y, cw, lh);
				cTheme.doLayout();
				y += lh + s;
			}

			lSize.setBounds(lm, y, lw, lh);
			lSize.doLayout();
			y += ls;
			cSize.setBounds(rw, y, cw, lh);
			cSize.doLayout();
		}

		// The small panel anchors its direction block 150 pixels above its own bottom edge (165 on
		// a Mac), rather than after controls above it.
		if (Small)
		{
			y = h - 150 - (Model.V.GetIsMac() ? 15 : 0);
		}
		else
			y += lh;
		if (!Small)
			y += 8;

		// chh is the height for the two-line html checkbox labels; single-line ones use lh, and
		// both grow on a Mac.
		lh = 20;
		int chh = 35;
		if (Model.V.GetIsMac())
		{
			lh = 25;
			chh = 40;
		}
		if (!Small)
		{
			cShowNameLine.setBounds(rw, y, w - rw * 2, chh);
			cShowNameLine.doLayout();
			y += chh + s;

			cShowDateLine.setBounds(rw, y, w - rw * 2, chh);
			cShowDateLine.doLayout();
			y += chh + s;

			cShowTodaysDate.setBounds(rw, y, w - rw * 2, lh);
			cShowTodaysDate.doLayout();
			y += lh + s;

			if (Model.V.IsCrossword())
			{
				cShowWordBank.setBounds(rw, y, w - rw * 2, chh);
				cShowWordBank.doLayout();
				y += chh + s;
			}
			cShowCluesOnSeparatePage.setBounds(rw, y, w - rw * 2, lh);
			cShowCluesOnSeparatePage.doLayout();
			y += lh + s;

			if (Model.V.IsWordsearch())
			{
				cShowDirections.setBounds(rw, y, w - rw * 2, lh);
				cShowDirections.doLayout();
				y += lh + s;
			}
		}

		// b) Word Search Rules (Across, Down, Diagnal, Backwards)
		if (Model.V.IsWordsearch())
		{
			int rh = 18;
			if (Model.V.GetIsMac())
				rh = 25;
			lRules.setBounds(lm, y, w - rw * 2, lh);
			lRules.doLayout();
			y += ls;
			cAcross.setBounds(rw, y, w - rw * 2, lh);
			cAcross.doLayout();
			y += rh;
			cDown.setBounds(rw, y, w - rw * 2, lh);
			cDown.doLayout();
			y += rh;
			cDiagnal.setBounds(rw, y, w - rw * 2, lh);
			cDiagnal.doLayout();
			y += rh;
			cBackwards.setBounds(rw, y, w - rw * 2, lh);
			cBackwards.doLayout();
			y += lh;
			y += s;
		}

		// b) Regenerate Button
		int bw = 170;
		int bh = 30;
		if (Model.V.GetIsMac())
			bh += 0;
		if (Model.V.IsWordsearch())
			bw += 15;

		if (Small)
			y += 24;

		if (!Small)
		{
			// The button is centred, for example w 300 and bw 170 give x 65.
			bRegen.setBounds((w - bw) / 2, y, bw, bh);
			bRegen.doLayout();
			y += bh + s;
			y -= s; // remove final S

			// finalize
			y += m; // bottom margin
			doLayout();
			// In the full panel the height is set to the stacked content plus the bottom margin,
			// so the panel fits its controls whatever height it had.
			setSize(w, y);
		}
	}

	public void changedUpdate(DocumentEvent e)
	{
	}

	public void insertUpdate(DocumentEvent e)
	{
		UpdatePuzzleOptions();
	}

	public void removeUpdate(DocumentEvent e)
	{
		UpdatePuzzleOptions();
	}

	/**
	 * Loads the model into the controls; the combo selection changes fire action events, which
	 * reach UpdatePuzzleOptions and return at once while disableUpdate is true.
	 */
	public void SetPuzzleOptions()
	{
		disableUpdate = true;
		if (!Small)
		{
			// Several model themes share one entry: Orange and Minimalist show "Gray", Glow and
			// Shadow show "Shadow". Because "Gray" is read back as Minimalist, a stored Orange
			// theme is saved as Minimalist on the next update.
			switch (Model.V.puzzleOptions.Theme)
			{
			case PuzzleOptions.Theme_Orange:
			case PuzzleOptions.Theme_Minimalist:
				cTheme.setSelectedItem(Theme_Gray);
				break;
			case PuzzleOptions.Theme_Traditional:
				cTheme.setSelectedItem(Theme_Traditional);
				break;
			case PuzzleOptions.Theme_Glow:
			case PuzzleOptions.Theme_Shadow:
				cTheme.setSelectedItem(Theme_Shadow);
				break;
			case PuzzleOptions.Theme_LightGray:
				cTheme.setSelectedItem(Theme_LightGray);
				break;
			}
			switch (Model.V.puzzleOptions.Size)
			{
			case PuzzleOptions.Size_Tiny:
				cSize.setSelectedItem(Size_Tiny);
				break;
			case PuzzleOptions.Size_Small:
				cSize.setSelectedItem(Size_Small);
				break;
			case PuzzleOptions.Size_Medium:
				cSize.setSelectedItem(Size_Medium);
				break;
			case PuzzleOptions.Size_Large:
				cSize.setSelectedItem(Size_Large);
				break;
			case PuzzleOptions.Size_Jumbo:
				cSize.setSelectedItem(Size_Jumbo);
				break;
			case PuzzleOptions.Size_Auto:
				cSize.setSelectedItem(Size_Auto);
				break;
			}
			tTitle.setText(Model.V.puzzleOptions.Title);
			tHeader.setText(Model.V.puzzleOptions.Header);
			cShowDirections.setSelected(Model.V.puzzleOptions.ShowDirections);
			cShowNameLine.setSelected(Model.V.puzzleOptions.ShowNameLine);
			cShowDateLine.setSelected(Model.V.puzzleOptions.ShowDateLine);
			cShowTodaysDate.setSelected(Model.V.puzzleOptions.ShowTodaysDate);
			cShowWordBank.setSelected(Model.V.puzzleOptions.ShowWordBank);
			cShowCluesOnSeparatePage.setSelected(Model.V.puzzleOptions.ShowCluesOnSeparatePage);
		}
		if (Model.V.IsWordsearch())
		{
			cAcross.setSelected(Model.V.puzzleOptions.AllowAcross);
			cDown.setSelected(Model.V.puzzleOptions.AllowDown);
			cDiagnal.setSelected(Model.V.puzzleOptions.AllowDiagnals);
			cBackwards.setSelected(Model.V.puzzleOptions.AllowBackwards);
		}
		disableUpdate = false;

		// A full word search panel also refreshes the panel held in Model.V.userStep1, so both
		// show the same direction flags.
		if (Model.V.IsWordsearch())
			if (!Small)
				if (Model.V.userStep1 != null)
					if (Model.V.userStep1.userPuzzleOptions != null)
						Model.V.userStep1.userPuzzleOptions.SetPuzzleOptions();
	}

	/**
	 * Starts true, so no control change writes to the model until SetPuzzleOptions has loaded it
	 * once.
	 */
	boolean disableUpdate = true;

	public void UpdatePuzzleOptions()
	{
		if (disableUpdate)
			return;

		// Captured before the controls are copied, so a changed size can be told apart from other
		// edits.
		int oldSize = Model.V.puzzleOptions.Size;

		if (!Small)
		{
			if (cTheme.getSelectedItem().equals(Theme_Traditional))
				Model.V.puzzleOptions.Theme = PuzzleOptions.Theme_Traditional;
			if (cTheme.getSelectedItem().equals(Theme_Shadow))
				Model.V.puzzleOptions.Theme = PuzzleOptions.Theme_Shadow;
			if (cTheme.getSelectedItem().equals(Theme_Gray))
				Model.V.puzzleOptions.Theme = PuzzleOptions.Theme_Minimalist;
			if (cTheme.getSelectedItem().equals(Theme_LightGray))
				Model.V.puzzleOptions.Theme = PuzzleOptions.Theme_LightGray;
			if (cSize.getSelectedItem().equals(Size_Auto))
				Model.V.puzzleOptions.Size = PuzzleOptions.Size_Auto;
			if (cSize.getSelectedItem().equals(Size_Tiny))
				Model.V.puzzleOptions.Size = PuzzleOptions.Size_Tiny;
			if (cSize.getSelectedItem().equals(Size_Small))
				Model.V.puzzleOptions.Size = PuzzleOptions.Size_Small;
			if (cSize.getSelectedItem().equals(Size_Medium))
				Model.V.puzzleOptions.Size = PuzzleOptions.Size_Medium;
			if (cSize.getSelectedItem().equals(Size_Large))
				Model.V.puzzleOptions.Size = PuzzleOptions.Size_Large;
			if (cSize.getSelectedItem().equals(Size_Jumbo))
				Model.V.puzzleOptions.Size = PuzzleOptions.Size_Jumbo;

			Model.V.puzzleOptions.Title = tTitle.getText();
			Model.V.puzzleOptions.Header = tHeader.getText();

			Model.V.puzzleOptions.ShowDirections = cShowDirections.isSelected();
			Model.V.puzzleOptions.ShowNameLine = cShowNameLine.isSelected();
			Model.V.puzzleOptions.ShowDateLine = cShowDateLine.isSelected();
			Model.V.puzzleOptions.ShowTodaysDate = cShowTodaysDate.isSelected();
			Model.V.puzzleOptions.ShowWordBank = cShowWordBank.isSelected();
			Model.V.puzzleOptions.ShowCluesOnSeparatePage = cShowCluesOnSeparatePage.isSelected();
		}
		// Only the full panel can change the size; in the small panel this is always false.
		boolean sizeChanged = Model.V.puzzleOptions.Size != oldSize;

		if (Model.V.IsWordsearch())
		{
			Model.V.puzzleOptions.AllowAcross = cAcross.isSelected();
			Model.V.puzzleOptions.AllowDown = cDown.isSelected();
			Model.V.puzzleOptions.AllowDiagnals = cDiagnal.isSelected();
			Model.V.puzzleOptions.AllowBackwards = cBackwards.isSelected();
		}

		// A size change regenerates the puzzle before the model is told the options changed.
		if (sizeChanged)
			Model.V.Regen(true, true);
		Model.V.UpdatePuzzleOptions();
	}

	public void actionPerformed(ActionEvent e)
	{
		String c = e.getActionCommand();
		// The regenerate button regenerates straight away and does not copy the controls into the
		// model first.
		if (c.equals("regen"))
			Model.V.Regen(true, true);
		else
		{
			UpdatePuzzleOptions();
			// After storing the new flags, the other direction panel is refreshed from the model
			// and the puzzle is regenerated with Regen(false, false).
			if (e.getActionCommand() == "direction")
			{
				if (Small)
				{
					Model.V.userPuzzleOptions.SetPuzzleOptions();
				}
				else if (Model.V.IsWordsearch())
					Model.V.userStep1.userPuzzleOptions.SetPuzzleOptions();
				Model.V.Regen(false, false);
			}
		}
	}

}
