/*
 * Lays out a printable puzzle document by moving a y cursor down the page and starting a new page
 * whenever measured text would pass the usable height. The document holds a header, name and date
 * lines, a title, an optional trial notice, word search directions, the puzzle grid, and then
 * crossword clues or a word bank. Render stores the options, the graphics and the chosen trial or
 * full puzzle data in fields, and each helper takes the current y and returns the new one. Text is
 * measured first in test mode and drawn only after the page break decision. NewPage decides
 * whether the current page is actually drawn, so one pass can count pages, draw every page stacked
 * vertically, or draw a single page for printing.
 */
package Code;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.text.AttributedString;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class DocumentRenderer
{	
	PuzzleOptions puzzleOptions;
	DocumentOptions documentOptions;
	Graphics2D g2d;

	public static String GetCurrentDate(){
		/**
		 * Returns the current date
		 */
		// Formats the current date as weekday, month name, day and four-digit year, for example
		// "Monday, March 4, 2024".
		return new SimpleDateFormat("EEEE, MMMM d, yyyy").format(new Date());
	}
	
	Font font = new Font("Sans Serif",Font.PLAIN,12);
	Font fontTitle = new Font("Sans Serif",Font.BOLD,22);
	Font fontCluesHeader = new Font("Sans Serif",Font.BOLD,12);
	/**
	 * Zero-based index of the page being laid out; Render starts it at -1 so the first NewPage
	 * call makes it 0.
	 */
	int pagenum=0;
	boolean hasg;
	/**
	 * render is recomputed by NewPage and gates every draw call, so content laid out on a skipped
	 * page still advances y but leaves the graphics untouched.
	 */
	boolean render;
	boolean print;
	/**
	 * In print mode only the page whose index equals page2print is drawn; every other page is only
	 * measured.
	 */
	int page2print;
	int maxWidth;
	/**
	 * disclaimerWidth is the usable width less the right margin, used for notices, directions and
	 * the crossword word bank.
	 */
	int disclaimerWidth;

	/**
	 * Convenience overload with print mode off, so every page is drawn one below the other;
	 * returns the page count.
	 */
	public int Render(boolean renderTrial,DocumentOptions o, PuzzleOptions po, Graphics2D g, boolean showDocumentOutline, boolean showSolution){
		/**
		 * Renders the document, adds page breaks, and optionally renders the page outline for visual guidance.
		 */
		return Render(renderTrial, o,po, g, showDocumentOutline,showSolution,false,0);
	}
	/**
	 * Final y cursor of the last Render call, in the last page's coordinates; Export2Image reads
	 * it to size its image.
	 */
	int lastY=0;
	Crossword crossword;
	Grid grid;
	Wordlist wordlist;
	ArrayList cluesAcross;
	ArrayList cluesDown;
	
	int crosswordFontSize=0;
	/**
	 * Sets all the shared fields before any helper runs, because NewPage, renderWrappedText and
	 * the section helpers read fields rather than parameters. The graphics passed in is translated
	 * by the margins here and by each page stride in NewPage, so the caller gets it back shifted.
	 * The return value is the number of pages laid out.
	 */
	public int Render(boolean renderTrial, DocumentOptions o, PuzzleOptions po, Graphics2D g, boolean showDocumentOutline, boolean showSolution,boolean printMode,int pageToPrint){
		/**
		 * Renders the document, adds page breaks, and optionally renders the page outline for visual guidance.
		 */
		print = printMode;
		page2print = pageToPrint;
		documentOptions = o;
		puzzleOptions = po;
		g2d = g;
		


		// Trial mode reads the separate trial copies of the puzzle, word list and clues held by
		// Model.V.
		if (renderTrial) {
			crossword = Model.V.crosswordTrial;
			grid = Model.V.gridTrial;
			wordlist = Model.V.wordlistTrial;
			cluesAcross = Model.V.cluesAcrossTrial;
			cluesDown = Model.V.cluesDownTrial;
		} else {
			crossword = Model.V.crossword;
			grid = Model.V.grid;
			wordlist = Model.V.wordlist;
			cluesAcross = Model.V.cluesAcross;
			cluesDown = Model.V.cluesDown;
		}
		
		// A null graphics means a layout-only pass: render stays false and only the page count and
		// lastY are produced.
		hasg = (g!=null);
		if (g!=null){
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g.translate(o.marginLeft,o.marginTop);
		}
		maxWidth = (int)(o.usableWidth);
		disclaimerWidth = maxWidth - (int)(o.marginRight);
		// Starting at -1 lets the NewPage call below open page 0 without shifting the graphics.
		pagenum = -1;
		NewPage(showDocumentOutline);
		int x = 0;
		int y = 0;
		// The header wraps in the left part of the width and the name and date column takes the
		// right 200; with a usable width of 540 the header wraps in 320 and the right column
		// starts at x = 320.
		int breakHeaders2 = 200;
		int breakHeaders = (int)(o.usableWidth) - breakHeaders2 - 20;
		
		if (grid.WordsMissing > 0){
			y += renderWrappedText(font,x, y, 300, "WARNING: " + grid.WordsMissing + " words couldn't fit in the puzzle!");
			y += renderWrappedText(font,x, y,300, "Please regenerate the puzzle or remove some words.");
			y += 20;
		}
		// Header and right column both start at ys and grow independently; y later takes the
		// taller of the two.
		int ys = y;
		if (po.Header.length() > 0){
			y += renderWrappedText(font,x, y,breakHeaders, po.Header);
		}
		int yp = ys;
		if (po.ShowNameLine){
			// Labels are right-aligned in a box 50 wide (breakHeaders2 - 150), and the fill-in
			// line runs from one pixel before that box's right edge to the usable width, 2 above
			// the label's bottom.
			yp += renderWrappedText(font,x + breakHeaders, yp, breakHeaders2 - 150, "Name: ",false,true);
			if (render){
				int startx = x + breakHeaders + 49;
				g.drawLine(startx, yp - 2, x + (int)(o.usableWidth), yp - 2);
			}
			yp += 5;
		}
		if (po.ShowDateLine){
			yp += renderWrappedText(font,x + breakHeaders, yp, breakHeaders2 - 150, "   Date: ",false,true);
			if (render){
				int startx = x + breakHeaders + 49;
				g.drawLine(startx, yp - 2, x + (int)(o.usableWidth), yp - 2);
			}
			yp += 5;
		}
		
		if (po.ShowTodaysDate){
			String dateText = GetCurrentDate();
			// The date uses the whole 200-wide right column, right-aligned.
			yp += renderWrappedText(font,x + breakHeaders, yp, breakHeaders2, dateText,false,true);
		}
		if (yp > y){
			y = yp;
		}
		y += 10;

		if (po.Title.length() > 0){
			y += renderWrappedText(fontTitle, x, y, maxWidth, po.Title);

		}

		// In trial mode a notice is printed below the title, longer for crosswords than for word
		// searches, wrapped to disclaimerWidth.
		if (renderTrial){
			if (Model.V.IsCrossword()){
				y += renderWrappedText(font,x, y, disclaimerWidth, "Only the first 5 words of the crossword can be printed in the free trial of Super Crossword Creator. When you purchase the full version, this message will not appear and you can print crosswords with up to 100 words.");
				y += 12;
				y += renderWrappedText(font,x, y, disclaimerWidth, "Purchase to get these benefits:");
				y += 3;
				y += renderWrappedText(font,x, y, disclaimerWidth, " - Make and print large crosswords");
				y += 3;
				y += renderWrappedText(font,x, y, disclaimerWidth, " - FREE upgrades to future versions");
				y += 3;
				y += renderWrappedText(font,x, y, disclaimerWidth, " - Great customer support");
				y += 3;
				y += renderWrappedText(font,x, y, disclaimerWidth, " - Risk free, 90-day money back guarantee");
				y += 12;				
				y += renderWrappedText(font,x, y, disclaimerWidth, "Visit http://www.SuperCrosswordCreator.com to order your copy. Your order is completely secure and there's no waiting - you'll get the full version immediately after purchasing.");

				
				
			}else{
				y += renderWrappedText(font,x, y, disclaimerWidth, "Only the first 5 words of the word search can be printed in the free trial of Super Word Search Maker. When you purchase the full version, this message will not appear.");
				y += renderWrappedText(font,x, y, disclaimerWidth, "Visit http://www.SuperWordSearchMaker.com to order your copy. Your order is completely secure and there's no waiting - you'll get the full version immediately after purchasing.");
			}
		}	
				
		// Word search directions are left out only when printing the solution; a solution shown on
		// screen still gets them.
		if ((showSolution == false || printMode == false) && Model.V.IsWordsearch()){
			if (po.ShowDirections){
				y = RenderWordsearchDirections(12,y, o, po,showDocumentOutline);
			}
		}

		y += 15;
		
		// The grid renderer reports its size before drawing so the grid can be centered: a width
		// of 300 in a usable width of 540 gives x = 120.
		CrosswordRenderer rend = new CrosswordRenderer();
		int cw = rend.getWidth(renderTrial);
		int ch = rend.getHeight(renderTrial);
		x = (int)(o.usableWidth - cw)/2;
		// Drawing is skipped on pages not being rendered, but the grid height still advances y.
		if (render)
			rend.Render(renderTrial,g, x,y,po.Theme, showSolution);
		// Leaves 42 below the grid before the clue or word bank section.
		y += ch + 20 + 10+12;
		x = 0;
				
		// Crossword clues and the crossword word bank appear only on the puzzle, never on the
		// solution.
		if (showSolution == false && Model.V.IsCrossword()){
			y = RenderClues(y,o,showDocumentOutline);
			if (po.ShowWordBank){
				y = RenderWordBank(y,o,showDocumentOutline);
			}
		}
		if ((showSolution == false || printMode == false) && Model.V.IsWordsearch()){
			// Pulls the word bank 35 back up, so it starts 7 below the grid instead of 42.
			y -=35;
			y = RenderWordSearchWordBank(rend.FontSize,wordlist,y,o,po,showDocumentOutline);
		}
		
		
		lastY = y;
		// pagenum is zero-based, so one more than it is the page count.
		return pagenum + 1;
	}
	
	/**
	 * Lays out the word search words alphabetically in a grid of columns, each word wrapped to its
	 * column width, and returns y. The font size comes from the grid renderer and is raised to at
	 * least 12.
	 */
	private int RenderWordSearchWordBank(int fontSize,Wordlist wl, int y, DocumentOptions o, PuzzleOptions po, boolean showDocumentOutline){
		if (puzzleOptions.ShowCluesOnSeparatePage){
			y = 0;
			NewPage(showDocumentOutline);
		}
		if (fontSize < 12){
			fontSize = 12;
		}
		Font wordFont = new Font("Sans Serif",Font.PLAIN,fontSize);
		int size = wl.List.size();
		String[] words = new String[size];
		for (int i = 0; i < size; i++){
			WordlistItem item = (WordlistItem) wl.List.get(i);
			words[i] = item.getWordOriginal();
		}
		// Arrays.sort uses String natural order, so capital letters sort before lowercase ones.
		Arrays.sort(words); 

		int x = 0;
		int numColumns = 3;
		if (po.Size==PuzzleOptions.Size_Jumbo){
			numColumns = 2;
		}
		int margin = 40;
		// Columns start 40 from the left; with a usable width of 540 and three columns each is 166
		// wide, placing them at x = 40, 206 and 372.
		int clueWidth = (int)((o.usableWidth - margin)/numColumns);
		

		int th = 0;
		for (int i = 0; i < size;i++){
			int ix = i % numColumns;
			// y only moves down when a new row starts, by the height of the tallest word in the
			// previous row; a row measured to pass the page bottom moves to a new page.
			if (ix == 0){
				y += th;
				th = 0;
				for (int k = i; k < size && k < i + numColumns; k++)
					th = Math.max(th, renderWrappedText(wordFont,x, y,clueWidth,words[k],true));
				// A row that moves to a new page keeps its measured th, so the next row still
				// advances by it.
				if (y + th > o.usableHeight){
					y = 0;
					NewPage(showDocumentOutline);
				}
			}
			
			String word = words[i];
			x = ix *clueWidth + margin;
			renderWrappedText(wordFont,x, y,clueWidth,word);
		}
		return y;
		
	}
	/**
	 * Lays out across clues in the left column and down clues in the right, pairing the i-th entry
	 * of each list on the same row, and returns y.
	 */
	private int RenderClues(int y, DocumentOptions o, boolean showDocumentOutline){
		if (puzzleOptions.ShowCluesOnSeparatePage){
			// Leaves room above the header, because drawString places text on its baseline at y.
			y = 16;
			NewPage(showDocumentOutline);
		}
		y += AddAcrossDownHeader(y);
		
		int x = 0;
		int size = cluesAcross.size();
		int sizeD = cluesDown.size();
		int iAcross = 0;
		int iDown = 0;
		
		// Each column is half the usable width minus half the gap, so the down column starts at
		// usableWidth/2 + clueSeparation/2, where AddAcrossDownHeader places the Down header.
		int clueWidth = (int)((o.usableWidth/2.0) - (o.clueSeparation/2.0));
		
		while (true) {
			int needNewPage = 0;
			int stillMore = 0;
			ClueEntry ea = null;
			ClueEntry ed = null;
			String ca = null;
			String cd = null;
			int ma=0;
			int md=0;
			// Each clue is only measured here; the index moves on now and is moved back if the row
			// must go to a new page.
			if (iAcross < size){
				ea = (ClueEntry) cluesAcross.get(iAcross);
				ca = ea.Number + " - " + ea.Clue;
				ma = renderWrappedText(font,x, y,clueWidth,ca,true);
				if (ma+y > o.usableHeight)
					needNewPage++;
				stillMore++;
				iAcross++;
			}
			
			if (iDown < sizeD){
				ed = (ClueEntry) cluesDown.get(iDown);
				cd = ed.Number + " - " + ed.Clue;
				md = renderWrappedText(font,x + clueWidth + (int)o.clueSeparation, y,clueWidth,cd,true);
				if (md+y > o.usableHeight)
					needNewPage++;
				stillMore++;
				iDown++;
			}	
			if (stillMore == 0){
				break;
			}
			// If either clue of the row would pass the page bottom, both are put back and retried
			// on the new page, so across and down clues stay paired on one row.
			if (needNewPage > 0){
				if (ea!=null)
					iAcross--;
				if (ed!=null)
					iDown--;

				y = 0;
				NewPage(showDocumentOutline);
				// 16 leaves room above the header baseline, matching the separate-page start.
				y += 16;				
				y += AddAcrossDownHeader(y);
			}else{
				if (ea!=null)
					renderWrappedText(font,x, y,clueWidth,ca);
				if (ed!=null)
					renderWrappedText(font,x + clueWidth + (int)o.clueSeparation, y,clueWidth,cd);
			}
			
			// The row advances by the taller of its two clues; a missing clue counts as height 0.
			int oy = ma;
			if (md > ma){
				oy = md;
			}
			// After a page break y stays just below the header, and the same row is drawn there on
			// the next iteration.
			if (needNewPage == 0){
				y += oy;
			}
		
		}
		return y;	
	}
	/**
	 * Joins the original spelling of every word, sorted, with a comma and a space between words;
	 * an empty list gives an empty string.
	 */
	public static String GetWordBank(Wordlist wl){
		int size = wl.List.size();
		String[] words = new String[size];
		for (int i = 0; i < size; i++){
			WordlistItem item = (WordlistItem) wl.List.get(i);
			words[i] = item.getWordOriginal();
		}
		Arrays.sort(words); 
		String wordBank = "";
		for (int i = 0; i < words.length;i++){
			if (i > 0){
				wordBank += ", ";
			}
			wordBank += words[i];
		}
		return wordBank;
	}
	/**
	 * Draws a "Possible Answers:" heading and the word bank as one wrapped paragraph 20 below the
	 * clues.
	 */
	private int RenderWordBank(int y, DocumentOptions o, boolean showDocumentOutline){
		
		y += 20;

			int x = 0;
			String wordBank = GetWordBank(wordlist);
			// Measures heading and bank together from a scratch y, so the whole block moves to a
			// new page rather than leaving its heading behind.
			int yp = y;
			yp += renderWrappedText(fontCluesHeader,x,yp, disclaimerWidth, "Possible Answers:",true);
			yp += renderWrappedText(font,x,yp, disclaimerWidth, wordBank,true);
			if (yp > o.usableHeight){
				y = 0;
				NewPage(showDocumentOutline);
			}
			y += renderWrappedText(fontCluesHeader,x,y, disclaimerWidth, "Possible Answers:");			
			y += renderWrappedText(font,x,y, disclaimerWidth, wordBank);
		return y;	
	}

	/**
	 * Builds one sentence describing the allowed word directions, clamps the font size to 12–14
	 * and draws the sentence, moving it to a new page if it would pass the bottom.
	 */
	private int RenderWordsearchDirections(int fontSize,int y, DocumentOptions o, PuzzleOptions po, boolean showDocumentOutline){
		if (fontSize < 12){
			fontSize = 12;
		}
		if (fontSize > 14){
			fontSize = 14;
		}
		Font wordFont = new Font("Sans Serif",Font.PLAIN,fontSize);
		int x = 0;
		String directions = "";
		
		//Directions
		if (po.AllowAcross && po.AllowDown && po.AllowDiagnals){
			if (po.AllowBackwards){
				directions += "Words can be found across, up and down, diagonally, and reversed.";
			}else{
				directions += "Words can be found across, up and down, and diagonally.";
			}
		}else if (po.AllowAcross && po.AllowDown){
			if (po.AllowBackwards){
				directions += "Words can be found across, up and down, and reversed.";
			}else{
				directions += "Words can be found across and up and down.";
			}
		}else if (po.AllowAcross && po.AllowDiagnals){
			if (po.AllowBackwards){
				directions += "Words can be found across, backwards, and diagonally.";
			}else{
				directions += "Words can be found across and diagonally.";
			}
		}else if (po.AllowDown && po.AllowDiagnals){
			if (po.AllowBackwards){				
				directions += "Words can be found up and down, diagonally, and reversed.";
			}else{
				directions += "Words can be found up and down and diagonally.";
			}
		}else if (po.AllowAcross){
			if (po.AllowBackwards){
				directions += "Words can be found across and backwards.";
			}else{
				directions += "Words can be found across.";
			}
		}else if (po.AllowDown){
			if (po.AllowBackwards){
				directions += "Words can be found up and down and reversed up and down.";
			}else{
				directions += "Words can be found up and down.";
			}			
		}else if (po.AllowDiagnals){
			if (po.AllowBackwards){
				directions += "Words can be found diagonally in all directions.";
			}else{
				directions += "Words can be found diagonally.";
			}
		}else{
			directions += "WARNING: Words can't be found.  Please select the directions you want the words to be found.";
		}
		int yp = y;
		
		yp += renderWrappedText(wordFont,x,yp, disclaimerWidth, directions,true);
		if (yp > o.usableHeight){
			y = 0;
			NewPage(showDocumentOutline);
		}
		y += renderWrappedText(wordFont,x, y,disclaimerWidth, directions);			
		
		
		return y;

	}
	
	/**
	 * Page stride used to stack pages vertically; with outlines each page also takes the 8-pixel
	 * shadow drawn by RenderDocumentOutline plus a 5-pixel gap.
	 */
	private int GetPageHeight(boolean showDocumentOutline){
		DocumentOptions o = documentOptions;
		//If making pretty outlines (not for final printing), allow for extra room for the borders
		if (showDocumentOutline){
			return (int)(o.height + 8 + 5);
		}else{
			return (int)o.height;
		}
		
	}
	/**
	 * Starts the next page: increments pagenum, decides whether the page is drawn, and outside
	 * print mode shifts the graphics down one page stride so y can restart at 0. In print mode
	 * there is no shift, because only one page is drawn and it keeps the page origin.
	 */
	private void NewPage(boolean showDocumentOutline){
		Graphics2D g = g2d;
		pagenum++;
		if (hasg){
			if (print && page2print != pagenum){
				render = false;
			}else{
				render = true;
			}
		}else{
			render = false;
		}
        // Page 0 is not shifted, because Render has already moved the origin to the first page's
        // margins.
        if (hasg && pagenum > 0 && print==false){
       		g.translate(0,GetPageHeight(showDocumentOutline));
       	}
        if (showDocumentOutline && hasg){
            RenderDocumentOutline(pagenum);
        }
	}
	/**
	 * Undoes the margin translation so the outline is drawn from the page corner, then restores
	 * it. The gray rectangle is filled first, 8 pixels down and right, then the white page over
	 * it, so only the offset edge shows as a shadow.
	 */
	private void RenderDocumentOutline(int page){
		Graphics2D g = g2d;
		DocumentOptions o = documentOptions;
		
       	g.translate(-o.marginLeft,-o.marginTop);
       	int ox = 8;
       	int y = 0;
       	g.setColor(Color.gray);	
       	g.fillRect(0+ox, y+ox, (int)o.width, (int)o.height);
       	g.setColor(Color.white);
       	g.fillRect(0,y, (int)o.width, (int)o.height);
       	g.setColor(Color.black);
       	g.drawRect(0,y, (int)o.width, (int)o.height);
       	g.translate(o.marginLeft,o.marginTop);
	}
	
	private int AddAcrossDownHeader(int y)
	{
		/**
		 * Draws the Across and Down clue headers and returns the height they take.
		 */
		DocumentOptions o = documentOptions;
		//Space between headers
		int sep = (int)o.clueSeparation;
		int x = 0;
		
		Graphics2D g = g2d;
		// Headers are drawn only on pages being rendered.
		if (g!=null && render)
		{
			g.setFont(fontCluesHeader);
			g.drawString("Across", x, y);
			g.drawString("Down", (int) (x+ (o.usableWidth / 2.0)+ (sep/2)), y);
		}
		
		// Returns only 3 because the headers are drawn on their baseline at y, and clue text below
		// adds its own ascent.
		return 3;
	}
	public int renderWrappedText(Font font, int x, int y, int width,String text){
		
		return renderWrappedText(font,x,y,width,text,false);
	}
	
	public int renderWrappedText(Font font, int x, int y, int width,String text,boolean test){
		return renderWrappedText(font,x,y,width,text,test,false);
	}
	/**
	 * Wraps text to width with LineBreakMeasurer and returns the total height of all lines; with
	 * test true, or on a page not being rendered, it only measures. Null or empty text returns 0.
	 */
	public int renderWrappedText(Font font, int x, int y, int width,String text,boolean test,boolean rightAlign){
		if (text == null  || text.length()==0)
			return 0;
		
		Graphics2D g = g2d;
		int ww = width;
		// With no graphics, as when only counting pages, text is measured antialiased as it is drawn.
		FontRenderContext frc = g != null ? g.getFontRenderContext() : new FontRenderContext(null, true, false);
		AttributedString attrStr = new AttributedString(text);
		attrStr.addAttribute(TextAttribute.FONT, font, 0, text.length());
		LineBreakMeasurer measurer = new LineBreakMeasurer(attrStr.getIterator(), frc);
		int oy = 0;
		while (true) {
			TextLayout layout = measurer.nextLayout(ww);
			if (layout == null) {
				break;
			}
			// Adding the ascent before drawing puts each baseline at y + oy, so y is the top of
			// the text; lines with ascent 11, descent 3 and leading 1 get baselines at 11 and 26
			// and a returned height of 30.
			oy += layout.getAscent();
			float dx = 0;
			if (rightAlign){
				dx = ww - layout.getAdvance();	
			}
			
			
			
			if (!test && g!=null && render){
				layout.draw(g, x + dx, y + oy);
			}
			oy += layout.getDescent() + layout.getLeading();		
		}
		return oy;
		
	}
	
}
