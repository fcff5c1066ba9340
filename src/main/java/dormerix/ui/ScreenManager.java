/*
 * Draws a title centred across the screen, its top a twentieth of the way down; it has no images,
 * so contains always returns false.
 */
package dormerix.ui;

import javax.microedition.lcdui.Graphics;

import dormerix.core.GameState;
import dormerix.core.TextRenderer;

/**
 * The title of a screen, drawn at its top.
 */
public final class ScreenManager extends Component
{
	private String title;

	public ScreenManager(String title)
	{
		super(0, 0, null, null, null, 0);
		this.title = title;
	}

	public final void draw()
	{
		// visible is not checked, so the title draws whenever draw is called.
		TextRenderer.drawText(title, GameState.screenWidth / 2, GameState.screenHeight / 20,
				Graphics.HCENTER | Graphics.TOP, 0);
	}
}
