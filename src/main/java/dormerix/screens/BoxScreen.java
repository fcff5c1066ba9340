/*
 * Scrollable list screen that paints the shared background, or black without it, and in portrait
 * orientation adds a box image, loaded once in the constructor, centred on the list's content
 * area.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.graphics.CachedImage;
import dormerix.graphics.Draw;
import dormerix.graphics.ImageCache;
import dormerix.system.Assets;
import dormerix.ui.ScrollList;

public class BoxScreen extends ScrollList
{
	public BoxScreen(int x, int y, int width, int height, boolean scrollable)
	{
		super(x, y, width, height, scrollable);
		active2 = false;
		useBackground = true;
		backgroundImage = ImageCache.loadImageDefault("/bg_box_1.png");
	}

	public final void paint()
	{
		if (useBackground && Assets.background != null)
			Draw.drawCachedImage(Assets.background, 0, 0, 20);
		else
		{
			Draw.setColor(0);
			Draw.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
		}
		// The box image is skipped when the screen is at least as wide as it is tall.
		if(GameState.screenWidth < GameState.screenHeight)
		{
			Draw.drawCachedImage(backgroundImage, offsetX + contentWidth / 2, contentTop + contentHeight / 2, 3);
		}
	}

	protected boolean active2;
	private boolean useBackground;
	private CachedImage backgroundImage;
}
