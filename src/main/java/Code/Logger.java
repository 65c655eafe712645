package Code;

/**
 * Writes the program's log lines to standard error.
 */
public class Logger
{
	public static void log(String msg)
	{
		System.err.println(msg);
	}

	public static void log(Exception ex)
	{
		// Stack traces go to standard error too, as printStackTrace writes there.
		ex.printStackTrace();
	}
}
