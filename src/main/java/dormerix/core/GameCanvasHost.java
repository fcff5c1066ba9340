package dormerix.core;

import javax.microedition.lcdui.Canvas;

import dormerix.system.MainCanvas;

/**
 * The canvas the phone shows. Its callbacks queue events that GameState
 * handles on the game thread. Keys with the game actions UP, DOWN, LEFT,
 * RIGHT and FIRE reach the game as the digits 2, 8, 4, 6 and 5.
 */
public final class GameCanvasHost extends MainCanvas
{
	protected void keyPressed(int keyCode)
	{
		GameState.events.addElement(new KeyEvent(translate(keyCode), false));
	}

	protected void keyReleased(int keyCode)
	{
		GameState.events.addElement(new KeyEvent(translate(keyCode), true));
	}

	protected void pointerPressed(int x, int y)
	{
		GameState.events.addElement(new PointerEvent(x, y, 1));
	}

	protected void pointerReleased(int x, int y)
	{
		GameState.events.addElement(new PointerEvent(x, y, 0));
	}

	protected void pointerDragged(int x, int y)
	{
		GameState.events.addElement(new PointerEvent(x, y, 3));
	}

	private int translate(int keyCode)
	{
		// Soft keys skip the game-action mapping so they keep their own codes.
		if (keyCode == GameState.softKeyLeft || keyCode == GameState.softKeyRight)
			return keyCode;
		int action = 0;
		try
		{
			// getGameAction throws IllegalArgumentException for a code the device does not know;
			// the key then goes through as it came.
			action = getGameAction(keyCode);
		}
		catch (Exception e)
		{
		}
		switch (action)
		{
		case Canvas.UP:
			return Canvas.KEY_NUM2;
		case Canvas.DOWN:
			return Canvas.KEY_NUM8;
		case Canvas.LEFT:
			return Canvas.KEY_NUM4;
		case Canvas.RIGHT:
			return Canvas.KEY_NUM6;
		case Canvas.FIRE:
			return Canvas.KEY_NUM5;
		default:
			return keyCode;
		}
	}
}
