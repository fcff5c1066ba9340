/*
 * Paged menu base that paints the same background and optional money box as BaseScreen.paint,
 * switched by showInfoBox. It turns released activations with ids from 1000 up into zero-based
 * onSelect calls.
 */
package dormerix.screens;

import dormerix.career.Career;
import dormerix.core.GameState;
import dormerix.core.TextRenderer;
import dormerix.graphics.Draw;
import dormerix.system.Assets;
import dormerix.ui.PagedMenu;

public class OverlayScreen extends PagedMenu
{
	public void paint() 
	{
		if(useBackground && Assets.background != null)
		{
			Draw.drawCachedImage(Assets.background, 0, 0, 20);
		}
		else
		{
			Draw.setColor(0x000000);
			Draw.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
		}
		
		if(showInfoBox)
		{

			// Box and text positions derive from the coin image's size, as in BaseScreen.paint.
			int x = GameState.screenWidth - (Assets.infoBox.getWidth() * 4);
			int y = 2 + (Assets.infoBox.getHeight() / 20);
			int w = Assets.infoBox.getWidth() * 4;
			int h = (Assets.infoBox.getHeight() * 9) / 10;
			int tX = x + Assets.infoBox.getWidth() + (GameState.screenWidth / 100);
			int tY = 2 + (Assets.infoBox.getHeight() / 2);
			// Draw rectangle for the money
			Draw.setColor(0x909497);
			Draw.fillRect(x + (Assets.infoBox.getWidth() / 2), y, w, h);
			// Draw the amount of money owned
			TextRenderer.drawText(GameState.font.format(""+Career.getMoney()), tX, tY, 6, 0);
			// Draw the coin image
			Draw.drawCachedImage(Assets.infoBox, x, 2, 20);
	    }
	}
	
	public boolean activate(int id, boolean pressed)
	{
		if(pressed)
			return super.activate(id, pressed);
		
		// Press events and ids below 1000 go to PagedMenu; a released id of 1003, for example,
		// calls onSelect(3) and is consumed.
		if(id >= 1000)
		{
			onSelect(id - 1000);
			return true;
		}
		else
		{
			return super.activate(id, pressed);
		}
	}

	public void onSelect(int index)
	{
		//child classes should override this
	}
	
	protected boolean showInfoBox = false;
	protected boolean useBackground = true;
}
