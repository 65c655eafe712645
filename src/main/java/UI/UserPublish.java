/*
 * Builds a titled panel of export buttons, each pairing a format (Word document, image or PDF)
 * with either the puzzle or its solution, plus a Save button. The Word rows get bounds only in
 * crossword mode, while the image and PDF rows always do. actionPerformed maps each button's
 * action command to one export call and wraps it in the model's wait cursor. Save calls the
 * model's save instead. OnResize stacks the rows for the current width and sets the panel height
 * to fit.
 */
package UI;

import Code.Export2Image;
import Code.Export2Pdf;
import Code.Export2Word;
import Code.Model;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class UserPublish extends PanelBase implements ActionListener
{
	private static final long serialVersionUID = -6448525227338196681L;

	PanelBase pTitle;
	JLabel lTitle;
	
	JLabel lblPublish2Word;
	JButton btnCrossword2Word;
	JButton btnSolution2Word;
	
	JLabel lblPublish2Image;
	JButton btnCrossword2Image;
	JButton btnSolution2Image;
	
	JLabel lblPublish2Pdf;
	JButton btnCrossword2Pdf;
	JButton btnSolution2Pdf;	

	JButton bSave;
	
	public UserPublish()
	{
		this.setBorderColor(Color.black);
		this.setCornerRadius(20);
			
		setLayout(null);
		
		pTitle = new PanelBase();
		lTitle = new JLabel("Publish");
		pTitle.add(lTitle);
		pTitle.setBorderColor(Color.gray);
		pTitle.setColors(Color.white, new Color(0xCCCCCC));
		pTitle.setGradientOrientation(1);
		pTitle.setCornerRadius(20);
		pTitle.setOpaque(false);
		pTitle.setLayout(null);
		add(pTitle);
		
		// The noun on the puzzle buttons is chosen once here, so a later change of mode does not
		// relabel them.
		String puzzle = "Crossword";
		if(Model.V.IsWordsearch())
			puzzle = "Word Search";
	
		// The Word label and buttons are added in every mode; OnResize alone decides whether they
		// get bounds.
		JLabel l = lblPublish2Word = new JLabel("Publish to a Microsoft Word document:", SwingConstants.LEFT);
		add(l);
		
		JButton b = btnCrossword2Word = new JButton("Publish " + puzzle + " to a Word Document");
		b.addActionListener(this);
		b.setActionCommand("crossword2word");
		b.setOpaque(false);
		add(b);
		
		b = btnSolution2Word = new JButton("Publish Solution to a Word Document");
		b.addActionListener(this);
		b.setActionCommand("solution2word");
		b.setOpaque(false);
		add(b);
		
		l = lblPublish2Image = new JLabel("Publish to an image:", SwingConstants.LEFT);
		add(l);
		b = btnCrossword2Image = new JButton("Publish " + puzzle + " to an Image");
		b.addActionListener(this);
		b.setActionCommand("crossword2image");
		b.setOpaque(false);
		add(b);
		b = btnSolution2Image = new JButton("Publish Solution to an Image");
		b.addActionListener(this);
		b.setActionCommand("solution2image");
		b.setOpaque(false);
		add(b);

		l = lblPublish2Pdf = new JLabel("Publish to a PDF document:", SwingConstants.LEFT);
		add(l);
		b = btnCrossword2Pdf = new JButton("Publish " + puzzle + " to a PDF Document");
		b.addActionListener(this);
		b.setActionCommand("crossword2pdf");
		b.setOpaque(false);
		add(b);
		b = btnSolution2Pdf = new JButton("Publish Solution to a PDF Document");
		b.addActionListener(this);
		b.setActionCommand("solution2pdf");
		b.setOpaque(false);
		add(b);

		bSave = b = new JButton();
		b.setActionCommand("save");
		// The <html> prefix makes Swing render the caption as HTML beside the save icon.
		b.setText("<html>Save");
		b.addActionListener(this);
		b.setOpaque(false);
		b.setIcon(Model.V.images.iSave);
		add(b);

		OnResize(null);
		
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
		int lh = 16, m = 5, ml = 10;
		int y = m;
		
		pTitle.setBounds(m,y,w-m*2,25);
		lTitle.setBounds(11,1,200,25);
		
		y += 30 + m;

		// Export buttons are 30 high; the Save button later reuses this variable as 40.
		int bh = 30; 
		
		// In word-search mode the Word rows are skipped and keep their earlier bounds, which for
		// new components is zero size.
		if(Model.V.IsCrossword())
		{
			lblPublish2Word.setBounds(ml,y,w,lh); lblPublish2Word.doLayout();
			y += lh;
			btnCrossword2Word.setBounds(ml,y,w-ml*2,bh); btnCrossword2Word.doLayout();
			y += bh;
			btnSolution2Word.setBounds(ml,y,w-ml*2,bh); btnSolution2Word.doLayout();
			y += bh;

			// Each format group takes 16 + 30 + 30 + 10 = 86 pixels, so the image group starts at
			// y=126 in crossword mode and at y=40 otherwise.
			y += 10;
		}
		
		lblPublish2Image.setBounds(ml,y,w,lh); lblPublish2Image.doLayout();
		y += lh; 
		// Image and PDF buttons are inset by m=5 rather than ml=10, which makes them 10 pixels
		// wider than the Word buttons.
		btnCrossword2Image.setBounds(m,y,w-m*2,bh); btnCrossword2Image.doLayout();
		y += bh;
		btnSolution2Image.setBounds(m,y,w-m*2,bh); btnSolution2Image.doLayout();
		y += bh; 

		y += 10;
		

		lblPublish2Pdf.setBounds(ml,y,w,lh); lblPublish2Pdf.doLayout();
		y += lh;
		btnCrossword2Pdf.setBounds(m,y,w-m*2,bh); btnCrossword2Pdf.doLayout();
		y += bh;
		btnSolution2Pdf.setBounds(m,y,w-m*2,bh); btnSolution2Pdf.doLayout();
		y += bh;

		y += 5;
		y += 10;
		
		int bw = 100;
		bh = 40;
		bSave.setBounds((w-bw)/2,y,bw,bh); 
		y += bh;

		y += m;

		doLayout();

		// Total height is 40 + 86 + 86 + 76 + 15 + 40 + 5 = 348 in crossword mode and 262 in
		// word-search mode.
		setSize(w, y);
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();
		
		if(command.equals("crossword2word"))
		{
			// The export runs on the event thread between the two cursor calls, so the wait cursor
			// shows for as long as the export runs.
			Model.V.SetWaitCursor();
			Export2Word.Export(false,true);
			Model.V.EndWaitCursor();
		}
		else if(command.equals("solution2word"))
		{
			Model.V.SetWaitCursor();
			// The first argument is true for a solution and false for the puzzle; every export
			// here passes true as the second.
			Export2Word.Export(true,true);
			Model.V.EndWaitCursor();
		}
		else if(command.equals("crossword2image"))
		{
			Model.V.SetWaitCursor();
			Export2Image.Export(false,true);
			Model.V.EndWaitCursor();
		}
		else if(command.equals("solution2image"))
		{
			Model.V.SetWaitCursor();
			Export2Image.Export(true,true);
			Model.V.EndWaitCursor();
		}
		else if(command.equals("crossword2pdf"))
		{
			Model.V.SetWaitCursor();
			Export2Pdf.Export(false,true);
			Model.V.EndWaitCursor();
		}
		else if(command.equals("solution2pdf"))
		{
			Model.V.SetWaitCursor();
			Export2Pdf.Export(true,true);
			Model.V.EndWaitCursor();
		}
		else if(command.equals("save"))
		{
			Model.V.Save();
		}
		
	}
}
