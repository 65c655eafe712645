/*
 * Draws a crossword or word search grid onto a Graphics2D at a given origin, with cell size and
 * font metrics chosen by the puzzle's size option. GetGrid picks which shared Model.V grid to draw
 * (trial, normal or regeneration), and getRs, getWidth and getHeight report pixel sizes from that
 * same choice so callers can lay out space before calling Render. Render paints a themed
 * background, then walks every cell column by column: crossword cells get white boxes with
 * optional answers and clue numbers, while word search cells get letters and, when answers are
 * shown, a blue capsule around each word. Render also stores the chosen font size in FontSize as a
 * side effect.
 */
package Code;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;

//The CrosswordRenderer takes a crosswordPuzzle and renders it to a Graphics2D object
public class CrosswordRenderer
{
    //Get Rs
    public int getRs(Grid grid)
    {
        // Converts the grid's size option into the pixel width and height of one square cell;
        // every position in Render is a multiple of this value.
        return PuzzleOptions.GetSizeInPx(Model.V.puzzleOptions.GetSize(grid));
    }

    //Regarding trial
    private Grid GetGrid(boolean renderTrial)
    {
        // The trial grid is chosen when the caller asks for it, otherwise the normal grid.
        Grid grid;
        if (renderTrial)
            grid = Model.V.gridTrial;
        else
            grid = Model.V.grid;

        // Regeneration overrides both choices, so while it runs every size query and Render use
        // the regeneration grid.
        if (Model.V.IsRegenerating)
            grid = Model.V.gridRegen;

        return grid;
    }

    public int getWidth(boolean renderTrial)
    {
        Grid g = GetGrid(renderTrial);
        // Pixel width is the grid's actual column count times the cell size, e.g. 12 columns at 30
        // px gives 360; it excludes the 8 px background border Render draws outside the grid.
        return g.getActualWidth() * getRs(g);
    }

    public int getHeight(boolean renderTrial)
    {
        Grid g = GetGrid(renderTrial);
        return g.getActualHeight() * getRs(g);
    }

    //Class constructor
    public CrosswordRenderer()
    {
        
    }
    
    //Font size
    public int FontSize = 0;
    
    //Render the crossword to the specified graphics surface
    public void Render(boolean renderTrial, Graphics2D g, int x, int y, int theme, boolean showAnswers)
    {
        //Get grid
        Grid grid = GetGrid(renderTrial);
        
        //Force show answers when regenerating
        if (!showAnswers && Model.V.gridRegen == grid)
            showAnswers = true;
        
        //Turn antialising on
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        //Fill background rect
        int aw = grid.getActualWidth();
        // aw and ah bound the cell loop below, so only the grid's actual area is drawn, not any
        // larger allocated array.
        int ah = grid.getActualHeight();
        boolean shadow = false;
        // os is the border in pixels by which the rounded background extends past the grid on
        // every side, so the rectangle is the grid size plus 2*os in each dimension.
        int os = 8;
        
        //Render size
        int rs = this.getRs(grid);
        
        //Draw background
        if (Model.V.IsCrossword())
        {
            // Only crosswords get a background; themes not listed here draw none, and Glow and
            // Shadow draw none either but turn on a drop shadow for each cell instead.
            switch (theme)
            {
                case PuzzleOptions.Theme_Orange:
                case PuzzleOptions.Theme_Minimalist:
                    g.setColor(new Color(0x00CCCCCC));
                    // The rounded corners use the cell size as arc diameter, so larger puzzles get
                    // rounder corners.
                    g.fillRoundRect(x - os, y - os, aw * rs + os*2, ah * rs + os*2, rs, rs);
                    g.setColor(Color.black);
                    g.drawRoundRect(x - os, y - os, aw * rs + os*2, ah * rs + os*2, rs, rs);
                    break;
                    
                case PuzzleOptions.Theme_Traditional:
                    g.setColor(Color.black);
                    g.fillRoundRect(x - os, y - os, aw * rs + os*2, ah * rs + os*2, rs, rs);
                    g.setColor(Color.black);
                    g.drawRoundRect(x - os, y - os, aw * rs + os*2, ah * rs + os*2, rs, rs);
                    break;
                    
                case PuzzleOptions.Theme_Glow:
                case PuzzleOptions.Theme_Shadow:
                    shadow = true;
                    break;
                    
                case PuzzleOptions.Theme_LightGray:
                    g.setColor(new Color(0x00EEEEEE));
                    g.fillRoundRect(x - os, y - os, aw * rs + os*2, ah * rs + os*2, rs, rs);
                    g.setColor(Color.black);
                    g.drawRoundRect(x - os, y - os, aw * rs + os*2, ah * rs + os*2, rs, rs);
                    break;
            }
        }
        
        //Font
        int fontSize = 14;
        int fontSizeSm = 7;
        float fontAnswerOffsetX = 0;
        float fontAnswerOffsetY = 0;
        float fontClueOffsetX = 0;
        float fontClueOffsetY = 6;
        int size = 20;
        // Picks the answer font size, clue number font size, text nudges and the word search
        // capsule diameter (size) for the puzzle size; any size option without its own case falls
        // to default.
        switch (Model.V.puzzleOptions.GetSize(grid))
        {
            case PuzzleOptions.Size_Tiny:
                fontSize = 11;
                fontSizeSm = 5;
                fontClueOffsetX = -1;
                fontClueOffsetY = 3;
                fontAnswerOffsetX = 0;
                fontAnswerOffsetY = -3;
                size = 10;
                break;
                
            // The default case sits mid-switch, but Java still matches the later Medium, Large and
            // Jumbo cases first, so default is reached only by other sizes.
            default:
                fontSize = 14;
                fontSizeSm = 7;
                fontClueOffsetX = 0;
                fontClueOffsetY = 6;
                fontAnswerOffsetX = 0;
                fontAnswerOffsetY = 0;
                size = 14;
                break;
                
            case PuzzleOptions.Size_Medium:
                fontSize = 16;
                fontSizeSm = 8;
                fontClueOffsetX = 1;
                fontClueOffsetY = 8;
                fontAnswerOffsetX = 0;
                fontAnswerOffsetY = 2;
                size = 17;
                break;
                
            case PuzzleOptions.Size_Large:
                fontSize = 20;
                fontSizeSm = 10;
                fontClueOffsetX = 3;
                fontClueOffsetY = 11;
                fontAnswerOffsetX = 0;
                fontAnswerOffsetY = 6;
                size = 22;
                break;
                
            case PuzzleOptions.Size_Jumbo:
                fontSize = 26;
                fontSizeSm = 12;
                fontClueOffsetX = 4;
                fontClueOffsetY = 14;
                fontAnswerOffsetX = 0;
                fontAnswerOffsetY = 12;
                size = 32;
                break;
        }
        // Publishes the answer font size for other code to read after a render; it holds 0 until
        // Render has run once.
        FontSize = fontSize;
        Font font = new Font("Sans Serif", Font.BOLD, fontSize);
        Font fontOther = new Font("Sans Serif", Font.PLAIN, fontSize);
        Font fontNum = new Font("Sans Serif", Font.BOLD, fontSizeSm);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        
        //Render spots
        for (int ix = 0; ix < aw; ++ix)
            for (int iy = 0; iy < ah; ++iy)
            {
                // Cells are addressed Spots[column][row]; rx and ry are the cell's top-left offset
                // from the drawing origin.
                GridSpot s = grid.Spots[ix][iy];
                int rx = ix * rs;
                int ry = iy * rs;
                if (Model.V.IsCrossword())
                {
                    // Unoccupied crossword cells draw nothing, leaving the background (or bare
                    // surface for Glow/Shadow) visible as blocked squares.
                    if (s.IsOccupied())
                    {
                        DrawCrossRect(g, rx + x, ry + y, shadow, grid);
                        if (showAnswers)
                        {
                            g.setFont(font);
                            FontMetrics fm = g.getFontMetrics(font);
                            String str = s.Char + "";
                            float stringWidth = fm.stringWidth(str);
                            float stringHeight = fm.getHeight();
                            // Centres the letter horizontally in the cell: with a 30 px cell and a
                            // 12 px glyph it starts 1 + (30-12-1)/2 = 9.5 px in; vertically it
                            // centres the font height, then shifts down by a fixed 13.8 px plus
                            // the per-size offset to reach the baseline.
                            g.drawString(str, rx + x + 1 + fontAnswerOffsetX + ((rs - stringWidth - 1) / 2), ry + y + 1 + ((rs - (stringHeight)) / 2) + 16.8f-3 + fontAnswerOffsetY);
                        }
                        if (s.Number > 0)
                        {
                            g.setFont(fontNum);
                            FontMetrics fm = g.getFontMetrics(fontNum);
                            String str = s.Number + "";
                            //Measure as a two-digit number so single digits line up
                            String str2 = str;
                            if (str.length() == 1) str2 = "0"+str2;
                            float stringWidth = fm.stringWidth(str2);
                            float stringHeight = fm.getHeight();
                            // The number is centred within a fixed 10 px span at the cell's
                            // top-left, not the whole cell, and shifted by the per-size clue
                            // offsets so it sits in the corner.
                            g.drawString(str, rx + x + fontClueOffsetX + ((10 - stringWidth - 1) / 2), ry + y + fontClueOffsetY + ((10 - stringHeight) / 2));
                        }
                    }
                }
                else
                {
                    //Wordsearch
                    g.setColor(Color.black);

                    // The black set just above also resets the colour after a previous cell drew a
                    // blue capsule, so letters stay black.
                    if (s.IsOccupied())
                    {
                        FontMetrics fm;
                        // In word search, answer mode renders every occupied letter bold and
                        // hidden mode renders it plain, so hidden words blend with the filler
                        // letters.
                        if (showAnswers)
                        {
                            g.setFont(font);
                            fm = g.getFontMetrics(font);
                        }
                        else
                        {
                            g.setFont(fontOther);
                            fm = g.getFontMetrics(fontOther);
                        }
                        String str = s.Char + "";
                        float stringWidth = fm.stringWidth(str);
                        float stringHeight = fm.getHeight();
                        g.drawString(str, rx + x + 1 + fontAnswerOffsetX + ((rs - stringWidth - 1) / 2), ry + y + 1 + ((rs - stringHeight) / 2) + 16.8f-3 + fontAnswerOffsetY);

                        //Should we draw a box around it?
                        if (showAnswers)
                            for (int wordIndex = 0; wordIndex < s.Words.size(); ++wordIndex)
                            {
                                // Each occupied cell lists every word that passes through it; a
                                // capsule is drawn only from the cell where the word starts, so
                                // each word is outlined exactly once.
                                WordlistItem wli = (WordlistItem)s.Words.get(wordIndex);
                                if (wli.X == s.X && wli.Y == s.Y)
                                {
                                    g.setColor(Color.blue);
                                    g.setStroke(new BasicStroke(1.5f));
                                    int len = wli.getWord().length();
                                    int width = 1;
                                    // hs is the capsule's end radius; the straight sides run
                                    // between the two arc centres, so they start hs in from each
                                    // end.
                                    int hs = size / 2;
                                    switch (wli.Direction)
                                    {
                                        case WordlistItem.Direction_Across: //Horizontal
                                            {
                                                int sx = x + rx + width;
                                                int sy = y + ry + width;
                                                int length = rs * len;
                                                // For an across word the capsule spans rs*len
                                                // pixels: two horizontal lines size apart, joined by
                                                // a left half-circle (90 to 270 degrees) and a right
                                                // half-circle (270 to 90).
                                                g.drawLine(sx + hs, sy, sx - hs + length, sy);
                                                g.drawLine(sx + hs, sy + size, sx - hs + length, sy + size);
                                                // Arcs use a size-by-size box, so each end is a
                                                // half-circle of diameter size whose outer edge
                                                // lands on the capsule's ends.
                                                g.drawArc(sx, sy, size, size, 90, 180);
                                                g.drawArc(sx + length - size, sy, size, size, 270, 180);
                                                break;
                                            }
                                        case WordlistItem.Direction_Down: //Vertical
                                            {
                                                int sx = x + rx + width;
                                                int sy = y + ry + width;
                                                int length = rs * len;
                                                g.drawLine(sx, sy + hs, sx, sy - hs + length);
                                                g.drawLine(sx + size, sy + hs, sx + size, sy - hs + length);
                                                g.drawArc(sx, sy, size, size, 0, 180);
                                                g.drawArc(sx, sy + length - size, size, size, 180, 180);
                                                break;
                                            }
                                        case WordlistItem.Direction_Diagnal_TB: //Diagonal, rotated +45 degrees
                                            {
                                                double pi = Math.PI;
                                                int sx = x + rx + width;
                                                int sy = y + ry + width;
                                                // A diagonal word of len cells is sqrt(2) times
                                                // longer than a straight one, minus a small trim:
                                                // with rs 30, len 4 and size 14 this is (int)(169.7
                                                // - 4.0) = 165.
                                                int length = (int)((rs * len * Math.sqrt(2)) - (size / 3.5));
                                                AffineTransform orig = g.getTransform();
                                                // The capsule is drawn as an across shape in a frame
                                                // shifted by size/2.5 and rotated +45 degrees about
                                                // the start point, so it follows the top-left to
                                                // bottom-right diagonal.
                                                g.transform(AffineTransform.getTranslateInstance(size / 2.5, -size / 2.5));
                                                g.transform(AffineTransform.getRotateInstance(pi / 4, sx, sy));
                                                g.drawLine(sx + hs, sy, sx - hs + length, sy);
                                                g.drawLine(sx + hs, sy + size, sx - hs + length, sy + size);
                                                g.drawArc(sx, sy, size, size, 90, 180);
                                                g.drawArc(sx + length - size, sy, size, size, 270, 180);
                                                // Restoring the saved transform is required;
                                                // otherwise every later cell and capsule would be
                                                // drawn shifted and rotated.
                                                g.setTransform(orig);
                                                break;
                                            }
                                        case WordlistItem.Direction_Diagnal_BT: //Diagonal, rotated -45 degrees
                                            {
                                                double pi = Math.PI;
                                                int sx = x + rx + width;
                                                int sy = y + ry + width;
                                                // Same length rule as the other diagonal, but with a
                                                // smaller trim of size/4.5.
                                                int length = (int)((rs * len * Math.sqrt(2)) - (size / 4.5));
                                                AffineTransform orig = g.getTransform();
                                                // Here the frame is shifted left and down and
                                                // rotated -45 degrees, so the across-shaped capsule
                                                // climbs from bottom-left to top-right.
                                                g.transform(AffineTransform.getTranslateInstance(-size / 2.5, size / 1.5));
                                                g.transform(AffineTransform.getRotateInstance(-(pi / 4), sx, sy));
                                                g.drawLine(sx + hs, sy, sx - hs + length, sy);
                                                g.drawLine(sx + hs, sy + size, sx - hs + length, sy + size);
                                                g.drawArc(sx, sy, size, size, 90, 180);
                                                g.drawArc(sx + length - size, sy, size, size, 270, 180);
                                                g.setTransform(orig);
                                                break;
                                            }
                                    }
                                }
                            }
                    }
                    else
                    {
                        g.setFont(fontOther);
                        FontMetrics fm = g.getFontMetrics(fontOther);
                        // Unoccupied word search cells show their filler letter, always in the
                        // plain font, whether or not answers are shown.
                        String str = s.FilledChar + "";
                        float stringWidth = fm.stringWidth(str);
                        float stringHeight = fm.getHeight();
                        g.drawString(str, rx + x + 1 + fontAnswerOffsetX + ((rs - stringWidth - 1) / 2), ry + y + 1 + ((rs - stringHeight) / 2) + 16.8f-3 + fontAnswerOffsetY);
                    }
                }
            } 
    }
    
    //Draw rectangle
    public void DrawCrossRect(Graphics2D g, int x, int y, boolean shadow, Grid grid)
    {
        //Render size
        int rs = this.getRs(grid);

        // The shadow is a gray square offset 3 px right and down, painted first so the white cell
        // covers all but its bottom and right edges.
        if (shadow)
        {
            g.setColor(Color.gray);
            g.fillRect(x + 3, y + 3, rs, rs);
        }
        g.setColor(Color.white);
        g.fillRect(x, y, rs, rs);
        g.setColor(Color.black);
        // drawRect outlines a box one pixel larger than the fill, so neighbouring cells share
        // border lines.
        g.drawRect(x, y, rs, rs);
    }
}
