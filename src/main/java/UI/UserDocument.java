package UI;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Step 2's page view: the document renderer in a scroll pane, as tall as the pages it draws.
 */
public class UserDocument extends PanelBase
{

private static final long serialVersionUID = 2316349718861153127L;

UserDocumentRenderer userDocumentRenderer;
JScrollPane scroll;

public UserDocument()
{
	setDrawGradientBackground(false);
	
	setLayout(null);
	
	userDocumentRenderer = new UserDocumentRenderer();
	scroll = new JScrollPane(userDocumentRenderer);
	// The renderer's width follows the panel, so a horizontal bar is never needed.
	scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	// The vertical bar is always shown, so subtracting its width below holds even when the pages
	// fit.
	scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	scroll.getVerticalScrollBar().setUnitIncrement(15);
	add(scroll);
	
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
 * Also called by the model when the page count grows, so the renderer gets the new height.
 */
public void OnResize(ComponentEvent e)
{
	int w = getWidth();
	int h = getHeight();
	
	scroll.setBounds(0,0,w,h);
	
	// The renderer fits its pages to the width it is given, less the scroll bar.
	int rw = w - scroll.getVerticalScrollBar().getPreferredSize().width - 4;
	// Only the height comes from the renderer. The width is set by the panel.
	userDocumentRenderer.setPreferredSize(new Dimension(rw,userDocumentRenderer.getRenderHeight()));
	// Makes the scroll pane pick up the new preferred size and resize its scroll bar.
	scroll.revalidate();
}

public void UpdatePuzzleOptions()
{
	userDocumentRenderer.UpdatePuzzleOptions();
}

/**
 * The page view follows the model through repaints alone, so a tick needs nothing from it.
 */
public void OnTimerTick(double seconds)
{
}

}
