package UI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * A small hint box that sizes itself to its text; its owner only places it.
 */
public class UserCallout extends PanelBase
{

private static final long serialVersionUID = -5279104860117529964L;

JLabel lText;

public UserCallout(String text)
{
	setColors(new Color(255,240,170),new Color(255,222,109));
	setGradientOrientation(1);
	setBorderColor(Color.gray);
	setCornerRadius(12);
	
	setLayout(null);
	
	lText = new JLabel(text);
	// Small enough that the callouts UserStep1 sets side by side don't overlap.
	lText.setFont(lText.getFont().deriveFont(Font.PLAIN,10f));
	add(lText);
	
	// The size is fixed here from the text given. Box example: a 100 x 14 label makes a 108 x 22
	// callout.
	int m = 4;
	Dimension d = lText.getPreferredSize();
	lText.setBounds(m,m,d.width,d.height);
	setSize(d.width+m*2,d.height+m*2);
}

}
