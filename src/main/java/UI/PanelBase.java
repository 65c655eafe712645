/*
 * Paints a non-opaque panel as one rounded rectangle, filled with a gradient from color1 to color2
 * or with color1 alone, and outlined when a border colour is set. Each setter stores its value and
 * repaints. Subclasses override OnResize for layout and hook it to resize events themselves.
 */
package UI;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;

/**
 * Base of the program's panels: a two-colour gradient (or a plain fill) inside an optionally
 * rounded border. Subclasses lay out their parts with setBounds in OnResize.
 */
public class PanelBase extends JPanel
{
	private static final long serialVersionUID = 2853176419504431744L;

	Color color1 = Color.white;
	Color color2 = new Color(0xEEEEEE);
	/**
	 * 0 runs the gradient left to right, 1 top to bottom.
	 */
	int gradientOrientation = 0;
	boolean drawGradientBackground = true;
	Color borderColor = null;
	int cornerRadius = 0;

	public PanelBase()
	{
		setOpaque(false);
	}

	public void setColors(Color c1, Color c2)
	{
		color1 = c1;
		color2 = c2;
		repaint();
	}

	public void setGradientOrientation(int o)
	{
		gradientOrientation = o;
		repaint();
	}

	public void setDrawGradientBackground(boolean b)
	{
		drawGradientBackground = b;
		repaint();
	}

	public void setBorderColor(Color c)
	{
		borderColor = c;
		repaint();
	}

	public void setCornerRadius(int r)
	{
		cornerRadius = r;
		repaint();
	}

	public void OnResize(ComponentEvent e)
	{
	}

	public int getRenderWidth()
	{
		return getWidth();
	}

	public int getRenderHeight()
	{
		return getHeight();
	}

	@Override
	public void paintComponent(Graphics g)
	{
		// Works on a copy so the antialiasing hint and the paint do not carry over to the children
		// later painted with g.
		Graphics2D g2 = (Graphics2D)g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// One less than the size because drawRoundRect covers width+1 pixels: a 100-pixel panel
		// gives w = 99, which puts the outline's right edge on pixel 99.
		int w = getWidth() - 1;
		int h = getHeight() - 1;
		if(drawGradientBackground)
		{
			if(gradientOrientation == 1)
				g2.setPaint(new GradientPaint(0, 0, color1, 0, h, color2));
			else
				g2.setPaint(new GradientPaint(0, 0, color1, w, 0, color2));
		}
		else
			g2.setColor(color1);
		g2.fillRoundRect(0, 0, w, h, cornerRadius, cornerRadius);
		if(borderColor != null)
		{
			g2.setColor(borderColor);
			g2.drawRoundRect(0, 0, w, h, cornerRadius, cornerRadius);
		}
		g2.dispose();
	}
}
