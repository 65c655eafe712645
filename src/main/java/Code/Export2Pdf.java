package Code;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * Exports the current puzzle to a PDF file chosen by the user, rendering each page through the
 * same renderer used for the screen.
 */
public class Export2Pdf
{

	public static void Export(boolean isSolution, boolean openAfterPublish)
	{

		Model.V.ShowDialogPleaseBuy("Publish", null);
		
		try
		{
			ExtensionFilter filter = new ExtensionFilter("PDF files (*.pdf)",
					new String[]
					{ "pdf" });

			// Returns null when the user cancels or declines to overwrite an existing file, which
			// ends the export quietly.
			String outputFilename = Export2Word.ShowDialog("Save as a PDF Document", filter, null, null);

			if (outputFilename == null)
				return;

			Render2Pdf(isSolution, outputFilename);

			if (openAfterPublish)
			{
				// Ask the user if they'd like to view it.
				if (JOptionPane.showConfirmDialog(Model.V.frame,
						"Would you like to open this PDF document now?", "Open PDF Document?",
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
					try
					{
						// On Windows the whole path is quoted so names with spaces reach the shell
						// as one argument; the Mac branch passes it as a separate array element
						// instead.
						if (Model.V.GetIsMac())
							Runtime.getRuntime().exec(new String[]
							{ "open", outputFilename });
						else
							Runtime.getRuntime().exec(
									"cmd /c \"" + outputFilename + "\"");
					}
					catch (Exception ex)
					{
						Model.V.Log(ex, "Failed to open PDF document");
						JOptionPane
								.showMessageDialog(
										Model.V.frame,
										"Could not open PDF document. \n Please try to open the file manually.",
										"Couldn't Open PDF Document", JOptionPane.ERROR_MESSAGE);
					}
			}
		}
		catch (Exception ex)
		{
			Model.V.Log(ex, "Failed to export to a PDF document");
			JOptionPane
					.showMessageDialog(
							Model.V.frame,
							"Could not export to a PDF document. \n Please try to save to a different file.",
							"Couldn't Export to a PDF Document", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Renders in two passes: first into a scratch image only to learn the page count, then once
	 * per page into the PDF. Errors are logged and passed on, so Export shows them to the user.
	 */
	public static void Render2Pdf(boolean isSolution, String outputFilename) throws Exception
	{
		// Get page size
		double w = PageSize.A4.getWidth();
		double h = PageSize.A4.getHeight();

		DocumentRenderer renderer = new DocumentRenderer();
		DocumentOptions options = new DocumentOptions(w, h);

		try
		{
			// Scratch image three pages tall, used to count the pages
			int width = (int) options.width;
			// The scratch image is three A4 pages tall, so the counting pass assumes the content
			// fits within that height.
			int height = (int) options.height * 3;

			// Get an image we can use
			BufferedImage bufferedImage = new BufferedImage(width, height,
					BufferedImage.TYPE_INT_RGB);
			Graphics2D g2d = bufferedImage.createGraphics();

			boolean renderTrial = !Model.V.GetIsRegistered();
			// The return value is the page count; when it is zero the loop below adds no pages and
			// the document is closed empty.
			int pages = renderer.Render(renderTrial, options, Model.V.puzzleOptions, g2d, false, isSolution);

			// Release the image graphics
			g2d.dispose();

			Document document = new Document();
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(outputFilename));
			document.open();

			// Now render the document into PDF pages
			for (int i = 0; i < pages; i++)
			{
				// Use the direct content layer from the PDF writer with a
				// PageFormat size
				if (pages != 0)
					document.newPage();
				PdfContentByte cb = writer.getDirectContent();
				Graphics2D g2 = cb.createGraphics((float) w, (float) h);

				// Render this page with a fresh renderer
				renderer = new DocumentRenderer();
				// The trailing arguments ask for just page i, so each PDF page holds one slice of
				// the layout.
				renderer.Render(renderTrial, options, Model.V.puzzleOptions, g2, false, isSolution, true, i);

				// We have used the graphics context for the page - now release
				// it
				g2.dispose();
			}

			// Close the pdf document
			document.close();
		}
		catch (DocumentException de)
		{
			Model.V.Log(de, "Document exception exporting to PDF");
			throw de;
		}
		catch (IOException ioe)
		{
			Model.V.Log(ioe, "IO exception exporting to PDF");
			throw ioe;
		}
		catch (Exception ex)
		{
			Model.V.Log(ex, "Exception exporting to PDF");
			throw ex;
		}
	}

}
