package Code;

import java.awt.Color;

/**
 * Draws the grid of a Word document as RTF drawing objects, placed from the left margin and the
 * top of the paragraph that holds them.
 */
public class RtfMaker
{
	/**
	 * The size of one cell in twips (1440 to the inch).
	 */
	public int Unit = 288;

	/**
	 * Counts the objects of the cells; each gets the next z order, so it lies above the one before.
	 */
	int count = 0;

	/**
	 * One cell at cell position x, y: a white square with a black border, and over it a text box
	 * holding a small number in its top left corner or a large centred letter. The shadow is a gray
	 * square below it, a sixth of a cell down and to the right.
	 */
	public String MakeCell(int x, int y, String text, boolean letter, boolean shadow)
	{
		String cell = "";
		// Drawn first, so the white square, with the next z order, covers all but its offset edge;
		// at 288 twips it lies 48 twips down and right.
		if (shadow)
			cell = MakeObject("\\dprect", ++count, x * Unit + Unit / 6, y * Unit + Unit / 6, Unit, Unit, Color.gray,
					false);

		cell += MakeObject("\\dprect", ++count, x * Unit, y * Unit, Unit, Unit, Color.white, true);

		// Font sizes are in half points: a number a third of the cell high, a letter three fifths.
		String para = "\\pard\\plain\\f0\\fs" + Unit / 30;
		if (letter)
			para = "\\pard\\plain\\qc\\sb" + Unit / 10 + "\\f0\\fs" + Unit * 3 / 50;
		// The box's inner margin is a fifteenth of a cell, 19 twips at 288.
		String box = "\\dptxbx\\dptxbxmar" + Unit / 15 + "{\\dptxbxtext " + para + " " + text + "\\par}";
		// No fill is given, so the white square below shows through.
		cell += MakeObject(box, ++count, x * Unit, y * Unit, Unit, Unit, null, false);
		return cell;
	}

	/**
	 * A rectangle filled with c, below all the cells and their shadows.
	 */
	public String MakeBackgroundBox(int x, int y, int w, int h, Color c)
	{
		// Z order 0 puts it below the cells, whose counter starts them at 1.
		return MakeObject("\\dprect", 0, x * Unit, y * Unit, w * Unit, h * Unit, c, false);
	}

	/**
	 * Gives the paragraph that holds the drawing an exact height of h cells, so the text that
	 * follows starts below the grid; x is its indent in cells.
	 */
	public String MakeFrame(int x, int h)
	{
		// A negative sl makes the spacing exact rather than at least that much; 5 cells at 288
		// give sl-1440.
		return "\\li" + x * Unit + "\\sl-" + h * Unit + "\\slmult0 ";
	}

	/**
	 * A drawing object of the given kind with z order z, at x, y and w by h twips from the left
	 * margin and the top of its paragraph; filled with c unless c is null, with a thin black border
	 * when border is true.
	 */
	String MakeObject(String kind, int z, int x, int y, int w, int h, Color c, boolean border)
	{
		StringBuffer o = new StringBuffer("{\\*\\do\\dobxmargin\\dobypara\\dodhgt").append(z).append(kind)
				.append("\\dpx").append(x).append("\\dpy").append(y).append("\\dpxsize").append(w)
				.append("\\dpysize").append(h);
		if (border)
			o.append("\\dplinesolid\\dplinecor0\\dplinecog0\\dplinecob0\\dplinew15");
		else
			o.append("\\dplinehollow");
		// Readers differ in which colour a solid fill takes (LibreOffice the background one), so both
		// are given.
		if (c != null)
			o.append("\\dpfillfgcr").append(c.getRed()).append("\\dpfillfgcg").append(c.getGreen())
					.append("\\dpfillfgcb").append(c.getBlue()).append("\\dpfillbgcr").append(c.getRed())
					.append("\\dpfillbgcg").append(c.getGreen()).append("\\dpfillbgcb").append(c.getBlue())
					.append("\\dpfillpat1");
		return o.append("}").toString();
	}
}
