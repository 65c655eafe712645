package Code;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The program's button icons and logos, loaded from the Content folder on the class path.
 */
public class Images
{
	public Icon iNew = Load("New.png");
	public Icon iOpen = Load("Open.png");
	public Icon iSave = Load("Save.png");
	public Icon iPrint = Load("Print.png");
	public Icon iRefresh = Load("Refresh.png");
	public Image iLogo = Load("Logo.png").getImage();
	public Image iLogoWordSearch = Load("LogoWordSearch.png").getImage();

	/**
	 * The fields call this when Images is created, so each new instance reads every file again.
	 */
	ImageIcon Load(String name)
	{
		return new ImageIcon(Images.class.getResource("/Content/" + name));
	}
}
