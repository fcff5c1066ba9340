/*
 * Prints a message to standard output, with its level in brackets in front.
 */
package dormerix.core;

public final class Logger
{
	public static void log(int level, String message)
	{
		System.out.println("[" + level + "] " + message);
	}
}
