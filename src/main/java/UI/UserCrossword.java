/*
 * Paints the current puzzle over a plain white fill through a fresh CrosswordRenderer on each
 * repaint, centred and shrunk to fit. A Regenerate button calls Model.V.Regen, and a grey status
 * line shows while setRegenerating(true) holds. Model.V.images must be loaded before construction.
 */
package UI;

import Code.CrosswordRenderer;
import Code.Model;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.AffineTransform;

import javax.swing.JButton;

/**
 * Step 1's preview: the puzzle centred in the panel, scaled down when it doesn't fit, with a
 * Regenerate button at the top right.
 */
public class UserCrossword extends PanelBase implements ActionListener
{

private static final long serialVersionUID = 7510926377268346163L;

JButton bRegen;
boolean regenerating = false;

public UserCrossword()
{
	setDrawGradientBackground(false);
	setColors(Color.white,Color.white);
	
	setLayout(null);
	
	bRegen = new JButton("Regenerate");
	bRegen.setActionCommand("regen");
	bRegen.addActionListener(this);
	bRegen.setOpaque(false);
	bRegen.setIcon(Model.V.images.iRefresh);
	add(bRegen);
	
	OnResize(null);
    
    addComponentListener(new ComponentAdapter()
    {
        public void componentResized(ComponentEvent e) 
        {
        	OnResize(e);
        }
    });
}         
public void OnResize(ComponentEvent e)
{
	int w = getWidth();
	int bw = 140;
	
	bRegen.setBounds(w-bw-10,10,bw,30);
}
public void setRegenerating(boolean r)
{
	regenerating = r;
	repaint();
}
public void paintComponent(Graphics g)
{
	super.paintComponent(g);
	
	Graphics2D g2 = (Graphics2D)g.create();
	CrosswordRenderer renderer = new CrosswordRenderer();
	
	// The crossword's background reaches os pixels beyond its boxes on every side.
	int os = 8;
	int m = 10;
	int pw = renderer.getWidth(false)+os*2;
	int ph = renderer.getHeight(false)+os*2;
	int aw = getWidth()-m*2;
	int ah = getHeight()-m*2;
	
	double scale = 1;
	// The scale only ever shrinks: a 400×300 puzzle in a 200×300 area gives min(0.5, 1) = 0.5, and
	// a puzzle that fits stays at 1.
	if(pw>aw || ph>ah)
		scale = Math.min((double)aw/pw,(double)ah/ph);
	
	// Translating before scaling keeps the centring offset in panel pixels while using the scaled
	// puzzle size.
	g2.translate((getWidth()-pw*scale)/2,(getHeight()-ph*scale)/2);
	g2.transform(AffineTransform.getScaleInstance(scale,scale));
	renderer.Render(false,g2,os,os,Model.V.puzzleOptions.Theme,true);
	// Disposed before the status text is drawn, so that text is drawn unscaled with g.
	g2.dispose();
	
	if(regenerating)
	{
		String text = "Regenerating puzzle...";
		FontMetrics fm = g.getFontMetrics();
		g.setColor(Color.gray);
		// Right-aligned m pixels in from the edge, with the baseline raised by the descent so that
		// descenders stay inside the margin.
		g.drawString(text,getWidth()-m-fm.stringWidth(text),getHeight()-m-fm.getDescent());
	}
}
public void actionPerformed(ActionEvent e) 
{
    if(e.getActionCommand().equals("regen"))
    	Model.V.Regen(true, true);
}
}
