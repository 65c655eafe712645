package UI;

import Code.DocumentOptions;
import Code.DocumentRenderer;
import Code.Model;
import Code.PuzzleOptions;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.AffineTransform;

/**
 * Panel that draws the puzzle document on a page-sized canvas, scaling it down when the panel is
 * narrower than one page.
 */
public class UserDocumentRenderer extends PanelBase
{
	private static final long serialVersionUID = -6448525227338196681L;

	@Override
	public void OnResize(ComponentEvent e)
	{
	}


	public UserDocumentRenderer()
	{
		// Registers itself on the shared model so other code can reach this renderer.
		Model.V.userDocumentRenderer = this;
		
		this.setDrawGradientBackground(false);

		setLayout(null);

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
	
	/**
	 * Page size in points; 612 by 792 at 72 points per inch is 8.5 by 11 inches.
	 */
	DocumentOptions docOptions = new DocumentOptions(612,792);

	int documentHeight = 0;	
	int pages = 0;
	
	@Override
	public int getRenderWidth()
	{
		// One page width plus a margin on each side and 5 extra pixels, which matches the dw used
		// when painting.
		return (int) docOptions.width+margin*2+5;
	}
	
	@Override
	public int getRenderHeight()
	{
		// Reports room for at least two pages even before the first paint has set pages, so the
		// scroll area never collapses to zero.
		int ps = pages;
		if(ps<2)
			ps = 2;
		return (int) (ps*(docOptions.height+margin*2+5));
	}

	int margin = 5;
	
	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		Graphics2D g2d = (Graphics2D)g;

		int w = getWidth();

		DocumentRenderer renderer = new DocumentRenderer();
		PuzzleOptions po = Model.V.puzzleOptions;

		g2d.translate(margin, margin);

		// aw is the width left after the margins. With a 400 pixel panel, aw is 390 and dw is 617,
		// so the drawing is scaled by about 0.63.
		int aw = w - margin*2;
		int dw = (int) docOptions.width+5;
		if(dw>aw) // if the available width is smaller than the document width, scale down to fit
		{
			float scale = (float)aw/dw; // scale factor
			g2d.transform(AffineTransform.getScaleInstance(scale, scale));
		}
		else // if the available width is larger that the document width, center the doc horizontaly
		{
			g2d.translate((aw-dw)/2,0);
		}
		// Word searches are always previewed with the solution shown.
		boolean showSolution = false;
		if(Model.V.IsWordsearch())
			showSolution = true;
		// Render returns the number of pages it drew; storing it here is what feeds
		// getRenderHeight on the next layout.
		int pnew = renderer.Render(false, docOptions, po, g2d, true, showSolution);
		if(pages!=pnew)
		{
			int old = pages;
			pages = pnew;
			
			// Only a count that is or was above 2 is reported, since the minimum height already
			// covers two pages.
			if(pages>2 || old>2)
				Model.V.DocumentSizeChanged();
		}
	}

	public void UpdatePuzzleOptions()
	{
		this.repaint();
	}


}
