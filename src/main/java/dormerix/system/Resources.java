/*
 * Opens a bundled resource as a stream; Class.getResourceAsStream returns null when none exists.
 */
package dormerix.system;

import java.io.InputStream;

public final class Resources
{
	public static InputStream open(String name)
	{
		return Resources.class.getResourceAsStream(name);
	}
}
