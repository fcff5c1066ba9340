/*
 * Prompt asking whether to enable sound. The left soft key or fire answers yes through up and the
 * right soft key answers no through down. Either choice stores the setting, switches the sound
 * player and replaces this screen with a new main menu.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.core.TextRenderer;
import dormerix.system.Assets;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;
import java.util.Vector;

public final class SoundMenu extends BaseScreen
{
	public SoundMenu()
	{
		labels = new Vector();
		useBackground = false;

		/* Initialize soft buttons */
		initSoftKeys(Assets.yesIcon, Assets.yesIconSelected, Assets.noIcon,
				Assets.noIconSelected);

		// Holds the wrapped prompt text; update draws these lines centred, starting at mid-screen
		// and one font height apart.
		labels = TextRenderer.wrapText(GameState.strings.getString(OptionsScreen.languageIndex, "TID_ENABLESOUND"), "+", GameState.screenWidth, 0);
	}

	public final void update()
	{
		int i = GameState.font.getHeight();

		for (int j = 0; j < labels.size(); j++)
		{

			TextRenderer.drawText((String) labels.elementAt(j),
					GameState.screenWidth >> 1,
					GameState.screenHeight / 2 + j * i, 3, 0);
		}

	}

	public final boolean up()
	{
		OptionsScreen.soundOn = true;
		GameState.soundPlayer.enable();
		openMainMenu();
		return true;
	}

	public final boolean down()
	{
		OptionsScreen.soundOn = false;
		GameState.soundPlayer.disable();
		openMainMenu();
		return true;
	}

	public final boolean fireReleased()
	{
		return pressLeft();
	}

	public final boolean fire()
	{
		return up();
	}

	private static void openMainMenu()
	{
		Screen.setCurrent(new MainMenuScreen());
	}

	private Vector labels;
}
