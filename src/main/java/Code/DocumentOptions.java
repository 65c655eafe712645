package Code;

/**
 * Page size and margins in points (72 to the inch); the usable area is the page less its margins.
 */
public class DocumentOptions
{
	public double width;
	public double height;
	public double marginLeft;
	public double marginRight;
	public double marginTop;
	public double marginBottom;
	public double usableWidth;
	public double usableHeight;
	/**
	 * The gap between the Across and the Down clue column.
	 */
	public double clueSeparation = 20;

	/**
	 * Half-inch margins all round, so a 612 point page has 540 usable points.
	 */
	public DocumentOptions(double width, double height)
	{
		this(width, height, 36, 36, 36, 36);
	}

	public DocumentOptions(double width, double height, double left, double right, double top, double bottom)
	{
		this.width = width;
		this.height = height;
		marginLeft = left;
		marginRight = right;
		marginTop = top;
		marginBottom = bottom;
		// Worked out once here, so changing a margin later leaves these as they were. E.g. 612
		// less 36 and 36 gives 540.
		usableWidth = width - left - right;
		usableHeight = height - top - bottom;
	}
}
