/*
 * Builds a titled panel where the user picks how many puzzle copies and how many solution copies
 * to print, then starts printing. Two spinners accept 0 to 1000 in steps of 1, and both report to
 * stateChanged. In an unregistered copy, stateChanged clamps any value above 1 back to 1 and shows
 * the purchase dialog. The Print button passes both current spinner values to
 * DocumentPrinter.PrintDocument. OnResize stacks the rows for the current width and sets the panel
 * height to what they need.
 */
package UI;

import Code.DocumentPrinter;
import Code.Model;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

public class UserPrintOptions extends PanelBase implements ActionListener, ChangeListener
{
	private static final long serialVersionUID = -6448525227338196681L;

	PanelBase pTitle;
	JLabel lTitle;
	
	JLabel lNumCrosswords;
	JSpinner sNumCrosswords;
	JLabel lNumSolutions;
	JSpinner sNumSolutions;

	JButton bPrint;	

	public UserPrintOptions()
	{
		this.setBorderColor(Color.black);
		this.setCornerRadius(20);
		
		setLayout(null);
		
		pTitle = new PanelBase();
		lTitle = new JLabel("Print Options");
		pTitle.add(lTitle);
		pTitle.setBorderColor(Color.gray);
		pTitle.setColors(Color.white, new Color(0xCCCCCC));
		pTitle.setGradientOrientation(1);
		pTitle.setCornerRadius(20);
		pTitle.setOpaque(false);
		pTitle.setLayout(null);
		add(pTitle);

		JLabel l = lNumCrosswords = new JLabel("Number of crosswords to print: ", SwingConstants.RIGHT);
		
		if(Model.V.IsWordsearch())
			l.setText("Number of word searches to print: ");
		
		add(l);
		// The spinner starts at 1 copy and accepts 0 as its lower bound.
		JSpinner s = sNumCrosswords = new JSpinner(new SpinnerNumberModel(1,0,1000,1)); 
		
		s.setOpaque(false);
		s.addChangeListener(this);
		add(s);
	
		l = lNumSolutions = new JLabel("Number of solutions to print: ", SwingConstants.RIGHT);
		add(l);
		s = sNumSolutions = new JSpinner(new SpinnerNumberModel(1,0,1000,1));
		s.setOpaque(false);
		s.addChangeListener(this);
		add(s);
		
		JButton b = bPrint = new JButton("Print!");
		b.addActionListener(this);
		b.setActionCommand("print");
		b.setOpaque(false);
		
		b.setIcon(Model.V.images.iPrint);
		
		add(b);
		
		this.OnResize(null);

		this.addComponentListener(new ComponentAdapter()
                                  {
			public void componentHidden(ComponentEvent e)
			{
				OnResize(e);
			}
			public void componentMoved(ComponentEvent e)
			{
				OnResize(e);
			}
			public void componentResized(ComponentEvent e)
			{
				OnResize(e);
			}
			public void componentShown(ComponentEvent e)
			{
				OnResize(e);
			}
		});
	}

	@Override
	public void OnResize(ComponentEvent e)
	{
		int w = getWidth();
		int sw = 50, sh = 23, lh = 16, m = 5, ml = 10, s = 5;
		int y = m;
		
		pTitle.setBounds(m,y,w-m*2,25);
		lTitle.setBounds(11,1,200,25);
		
		// The title strip spans y=5 to 30, and the first row starts at y=40.
		y += 30 + m;
		int lw = 175;

		// wider labels on mac
		if(Model.V.isMac) 
		{
			lw = 250;
		}

		// The label is dropped 3 pixels so its 16-pixel text sits about centred against the
		// 23-pixel spinner, which starts right after the label column at x=185 (x=260 on a Mac).
		lNumCrosswords.setBounds(ml,y+3,lw,lh);
		lNumCrosswords.doLayout();
		sNumCrosswords.setBounds(ml+lw,y,sw,sh);
		sNumCrosswords.doLayout();
		y += lh+s;
		
		y += 10;
		
		lNumSolutions.setBounds(ml,y+3,lw,lh);
		lNumSolutions.doLayout();
		sNumSolutions.setBounds(ml+lw,y,sw,sh);
		sNumSolutions.doLayout();
		y += lh+s;

		y += 10;
		
		int bw = 100;
		int bh = 40;
		if(Model.V.GetIsMac())
		{
			bh += 5;
		}
		// Rows land at y=40 and y=71 and the button at y=102, so the panel ends 152 high; the
		// final -s and +m cancel because both are 5.
		bPrint.setBounds((w-bw)/2,y,bw,bh);
		bPrint.doLayout();
		y += 45+s;

		y -= s;
		y += m;

		this.doLayout();

		this.setSize(w, y);
	}

	public void changedUpdate(DocumentEvent e)
	{
	}
	
	@Override
	public void stateChanged(ChangeEvent e)
	{
		// The integer SpinnerNumberModel makes these values Integers, so the casts hold.
		Integer numBlanks = (Integer)sNumCrosswords.getValue();
		Integer numSolutions = (Integer)sNumSolutions.getValue();

		boolean triggerToBuy = false;

		if(!Model.V.GetIsRegistered())
		{
			// setValue fires stateChanged again, but that nested call finds this value already at
			// 1 and does not clamp it or prompt for it a second time.
			if(numBlanks>1)
			{
				sNumCrosswords.setValue(1);
				triggerToBuy = true;
			}
			if(numSolutions>1)
			{
				sNumSolutions.setValue(1);
				triggerToBuy = true;
			}
		}
		
		if(triggerToBuy)
		{
			// The dialog text follows whichever puzzle mode the model reports.
			if(Model.V.IsWordsearch())
				Model.V.ShowDialogPleaseBuy("Ok", "Only one word search at a time can be printed in the free trial. Please purchase the full version to print more.");
			if(Model.V.IsCrossword())
				Model.V.ShowDialogPleaseBuy("Ok", "Only one crossword at a time can be printed in the free trial. Please purchase the full version to print more.");			
		}
	}
	
	@Override
	public void actionPerformed(final ActionEvent e)
	{
		String command = e.getActionCommand();

		if(command.equals("print"))
		{
			// Reads the spinners when the button is clicked, so a value clamped by stateChanged is
			// what gets printed.
			Integer numBlanks = (Integer)sNumCrosswords.getValue();
			Integer numSolutions = (Integer)sNumSolutions.getValue();
			DocumentPrinter.PrintDocument(numBlanks, numSolutions);
		}
	}
}
