package Code;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens web addresses in the user's browser.
 */
public class BareBonesBrowserLaunch
{
	/**
	 * Uses the desktop's browser where Java can reach it, else xdg-open; a failure is only logged.
	 */
	public static void openURL(String url)
	{
		try
		{
			if(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
			{
				Desktop.getDesktop().browse(new URI(url));
			}
			else
			{
				// Where Java can't browse, xdg-open is tried; the array form keeps the address one
				// argument, spaces included.
				Runtime.getRuntime().exec(new String[] { "xdg-open", url });
			}
		}
		catch(Exception ex)
		{
			Logger.log(ex);
		}
	}
}
