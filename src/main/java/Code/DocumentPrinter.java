/*
 * Prints a chosen number of blank and solution copies of the current puzzle through the Java print
 * API. PrintDocument clamps the copy counts, capping each at one when the product is unregistered,
 * and run builds a Book whose page count is found by rendering both versions off-screen. The
 * printing system then calls print for each page index, which maps the index to blank or solution
 * copy and to a page within that copy. The page-count fields set by calculatePageCount are shared
 * state that print depends on, so calculatePageCount must run before print.
 */
package Code;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;

//Prints a puzzle
public class DocumentPrinter implements Printable
{
    //For JPS printing
    PageFormat curPageFormat;

    //Constructs and runs the print
    public static void PrintDocument(int numBlanks, int numSolutions)
    {
        //Should they buy it?
        Model.V.ShowDialogPleaseBuy("Print", null);

        //Set wait cursor
        Model.V.SetWaitCursor();

        //Print
        DocumentPrinter p = new DocumentPrinter();
        // Negative requests become zero copies, so the page total below can never go negative.
        if (numBlanks < 0) numBlanks = 0;
        if (numSolutions < 0) numSolutions = 0;
        if (!Model.V.GetIsRegistered())
        {
            //Limit to at most 1 printout of each
            if (numBlanks > 1)
                numBlanks = 1;
            if (numSolutions > 1)
                numSolutions = 1;
        }
        // Counts must be set before run, since run computes the page total from them.
        p.numBlanks = numBlanks;
        p.numSolutions = numSolutions;
        p.run();

        //End wait cursor
        Model.V.EndWaitCursor();
    }

    int numBlanks = 0;
    int numSolutions = 0;

    public void run()
    {
        //Start document
        PrinterJob job = PrinterJob.getPrinterJob();
        // All pages in the book use this printable and the default page format, so the count is
        // worked out before the user sees the dialog.
        Book book = new Book();
        PageFormat pf = job.defaultPage();

        int count = calculatePageCount(pf);
        book.append(this, pf, count);
        job.setPageable(book);

        // Nothing prints if the user cancels the dialog.
        if (job.printDialog()) {
            try {
                job.print();
            } catch(PrinterException ex) {
                ex.printStackTrace();
                Model.V.Log(ex, "Error printing");
                String howToFix = "Please make sure your printer is connected to your computer and turned on.";
                String msg = ex.getMessage();
                // A null message is treated as empty so the substring checks below cannot fail.
                if (msg == null) msg = "";
                if (msg.indexOf("RPC server is unavailable") != -1)
                {
                    howToFix = "Could not communicate with your printer.\n\n"+howToFix;
                }
                else if (msg.indexOf("cannot access the file") != -1)
                {
                    howToFix = "The file you are trying to print to is being used by another program.\n\nPlease close any programs that may be using the file, or try to print to a different file.";
                }
                Model.V.Log(howToFix);
                JOptionPane.showMessageDialog(Model.V.frame,"Sorry, but the print failed. Please try again.\n\n"+howToFix+"\n\nTechnical reason:\n"+ex.toString(),"Couldn't print puzzle!",JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    //Calc pagecount
    int numPages = 0;
    /**
     * Pages per single copy and total pages per kind; print uses these to split page indexes, and
     * numPages caps them.
     */
    int numPagesEachBlank = 0;
    int numPagesEachSolution = 0;
    int numPagesBlank = 0;
    int numPagesSolution;

    public int calculatePageCount(PageFormat pf)
    {
        //Get doc options
        DocumentOptions o = getDocumentOptions(pf);
        int width = (int)o.width;
        int height = (int)o.height;

        // The image is only a scratch surface matching the page size; rendering to it tells how
        // many pages one blank and one solution copy need.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();

        //Render, just to calculate how many pages we'll need
        numPagesEachBlank = internalPrint(g, o, false, 0);
        numPagesEachSolution = internalPrint(g, o, true, 0);
        // Totals scale per copy: two blank copies of 1 page and one solution copy of 2 pages give
        // 2 + 2 = 4 pages.
        numPagesBlank = numBlanks * numPagesEachBlank;
        numPagesSolution = numSolutions * numPagesEachSolution;

        //Return num pages
        numPages = numPagesBlank + numPagesSolution;
        return numPages;
    }

    //getDocumentOptions (margin overrides and DocumentOptions object)
    private DocumentOptions getDocumentOptions(PageFormat pf)
    {
        double w = pf.getWidth();
        double h = pf.getHeight();
        double ml = pf.getImageableX();
        double mt = pf.getImageableY();
        // Right and bottom margins are whatever the page leaves beyond the printable area,
        // measured before any minimums are applied.
        double mr = w - ml - pf.getImageableWidth();
        double mb = h - mt - pf.getImageableHeight();

        //Enforce minimum margins
        double minMargin = 0.75 * 72;
        // Units are points (72 per inch): left and right margins are at least 54 points, top and
        // bottom at least 72.
        if (ml < minMargin) ml = minMargin;
        if (mr < minMargin) mr = minMargin;
        minMargin = 72;
        if (mt < minMargin) mt = minMargin;
        if (mb < minMargin) mb = minMargin;

        //Return doc options
        DocumentOptions o = new DocumentOptions(w, h, ml, mr, mt, mb);
        return o;
    }

    //Internal print
    private int internalPrint(Graphics2D g, DocumentOptions o, boolean isSolution, int pageIndex)
    {
        //Renderer
        DocumentRenderer r = new DocumentRenderer();

        //Render
        boolean renderTrial = !Model.V.GetIsRegistered();
        // Unregistered users get the trial grid; the returned int is used by calculatePageCount as
        // the number of pages the render needs.
        return r.Render(renderTrial, o, Model.V.puzzleOptions, g, false, isSolution, true, pageIndex);
    }

    //The actual print method
    public int print(Graphics g, PageFormat pf, int idx) throws PrinterException
    {
        // Only records the latest page format; nothing in this class reads it.
        if (curPageFormat != pf) {
                curPageFormat = pf;
        }

        // stop if we run off the end of the book
        if (idx >= numPages) {
                // Returning NO_SUCH_PAGE tells the printing system the document has ended.
                return Printable.NO_SUCH_PAGE;
        }

        //Cast to new graphics object
        Graphics2D g2d = (Graphics2D)g;

        //Work out what we're printing on this run
        int pageOffset = 0;
        boolean showSolution = false;
        // Blank copies come first, then solutions: with 2-page blanks and numPagesBlank 4, index 3
        // is blank page 3 % 2 = 1 and index 4 is solution page 0; a zero divisor is never reached,
        // since a kind with zero pages per copy has no indexes.
        if (idx < numPagesBlank)
        {
            showSolution = false;
            pageOffset = idx % numPagesEachBlank;
        }
        else
        {
            showSolution = true;
            pageOffset = (idx - numPagesBlank) % numPagesEachSolution;
        }

        //Get doc options
        DocumentOptions o = getDocumentOptions(pf);

        //Render
        internalPrint(g2d, o, showSolution, pageOffset);

        // The page was drawn, so the printing system should output it.
        return Printable.PAGE_EXISTS;
    }
}
