/*
 * Exports the current puzzle, or its solution, as a PNG, JPEG or GIF file chosen by the extension
 * of the name the user picks. Export asks for the file, gets the picture from Render2Image, writes
 * it with ImageIO and can offer to open it; any failure is logged and reported in a dialog.
 * Render2Image draws the document twice: once on an oversized canvas to learn how tall it is, then
 * on a white canvas cut to that height.
 */
package Code;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

public class Export2Image {
	/**
	 * Calls Model.V.ShowDialogPleaseBuy before anything else; a null name from the save dialog
	 * cancels with nothing written.
	 */
	public static void Export(boolean isSolution, boolean openAfterPublish){
		Model.V.ShowDialogPleaseBuy("Publish",null);
		try {

			

            ExtensionFilter pngFilter = new ExtensionFilter("PNG image files (*.png)", new String[] {"png"});
            ExtensionFilter jpegFilter = new ExtensionFilter("JPEG image files (*.jpg)", new String[] {"jpg","jpeg"});
            ExtensionFilter gifFilter = new ExtensionFilter("GIF image files (*.gif)", new String[] {"gif"});
            String outputFilename=Export2Word.ShowDialog("Save as an Image",gifFilter,jpegFilter,pngFilter);
    		
    		if (outputFilename==null){
    			return;
    		}
            
            RenderedImage img = Render2Image(isSolution);
            
            
    		// The extension checks are case-sensitive, so a name ending in .JPG falls through to
    		// the PNG branch.
    		if (outputFilename.endsWith(".jpg") || outputFilename.endsWith(".jpeg")){
    			File file = new File(outputFilename);    
    			ImageIO.write(img, "jpg", file);
    		}else if (outputFilename.endsWith(".gif")){
    			File file = new File(outputFilename);    
    			ImageIO.write(img, "gif", file);
    		}else{
    			//default to PNG
    			outputFilename = Export2Word.EnsureExtention(outputFilename, ".png");
    			File file = new File(outputFilename);    
    			ImageIO.write(img, "png", file);    	    		
    		}	
    		
    		if (openAfterPublish){
    			
        		int r = JOptionPane.showConfirmDialog(Model.V.frame, "Would you like to open this image now?", "Open Crossword Image?", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
        		if (r == JOptionPane.YES_OPTION){
        			try{
        				if (Model.V.GetIsMac()) {
        					// Pass the path as a single argument so spaces in it are kept
        					Runtime.getRuntime().exec(new String[] {"open", outputFilename});
        				}else{
        					// On other systems the quoted path is handed to cmd /c, which opens it
        					// with the program associated with its file type.
        					Runtime.getRuntime().exec("cmd /c \"" + outputFilename + "\"");
        				}
        			}catch(Exception ex){
        				Model.V.Log(ex,"Failed to open image");				
        				JOptionPane.showMessageDialog(Model.V.frame, "Could not open image. \n Please try to open the file manually." , "Couldn't Open Image", JOptionPane.ERROR_MESSAGE);
        			}
        		}	    			
    		}

		} catch (Exception ex) {
			Model.V.Log(ex,"Failed to export to an image");			
			JOptionPane.showMessageDialog(Model.V.frame, "Could not export to an image. \n Please try to save to a different file." , "Couldn't Export to an Image", JOptionPane.ERROR_MESSAGE);				
			    
		}		

	}
	/**
	 * One DocumentRenderer serves both passes; each Render call resets its page count and cursor.
	 */
	public static RenderedImage Render2Image(boolean isSolution){
		DocumentRenderer r = new DocumentRenderer();
		DocumentOptions o = new DocumentOptions(612,2376);
		
		int width = (int)(o.width);
		// The measuring canvas is three page heights tall; the first pass matters only for the
		// lastY it leaves behind.
		int height = (int)(o.height) * 3;
		
		// First pass only measures how tall the rendered document is
		BufferedImage bufferedImage = new BufferedImage(
				width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = bufferedImage.createGraphics();
		boolean renderTrial = !Model.V.GetIsRegistered();
		r.Render(renderTrial,o,Model.V.puzzleOptions,g2d,false,isSolution);
		
		// lastY is counted from the origin after Render's margin shift, so 144 more pixels cover
		// that shift and the space below the content.
		height = r.lastY + 72+72;
		
		g2d.dispose();
		
		bufferedImage = new BufferedImage(
				width, height, BufferedImage.TYPE_INT_RGB);
		g2d = bufferedImage.createGraphics();
		// A new TYPE_INT_RGB image starts black, so it is filled white before the second pass
		// draws on it.
		g2d.setColor(Color.white);
	    g2d.fillRect(0, 0, width, height);
		g2d.setColor(Color.black);
		
		r.Render(renderTrial,o,Model.V.puzzleOptions,g2d,false,isSolution);
		g2d.dispose();
		
		return bufferedImage;		
	}
}
