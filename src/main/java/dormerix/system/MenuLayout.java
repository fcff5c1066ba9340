package dormerix.system;

import dormerix.core.GameState;

/**
 * The text box of the help and credits screens, from the screen size.
 */
public final class MenuLayout
{
	public static int boxX = GameState.screenWidth / 12;
	public static int boxY = GameState.screenHeight / 5;
	public static int boxHeight = 3 * GameState.screenHeight / 5;
}
