/*
 * Boots the game headless on a 240 by 320 device with an in-memory record store and jetski.jad
 * properties, then checks the splash, the loaded string table and the sound prompt. Answering yes
 * with the left soft key must reach the menu stage with sound switched on in both the options and
 * the sound player.
 */
package dormerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dormerix.screens.MainMenuScreen;
import dormerix.screens.SplashScreen;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

public class StartTest
{
	@Test
	public void splashThenSoundPromptYesThenMainMenu()
	{
		org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "--resizableDevice", "240", "320",
				"--propertiesjad", "jetski.jad", "dormerix.system.Application" });
		assertTrue(Screen.getCurrent() instanceof SplashScreen);
		// TID_LOADING in table 0 must already read "Loading..." while the splash is showing.
		assertEquals("Loading...", GameState.strings.getString(0, "TID_LOADING"));
		GameHarness.waitForScreen(dormerix.screens.SoundMenu.class);
		GameHarness.press(GameHarness.SOFT_LEFT);
		GameHarness.waitFor("the menu stage", new GameHarness.Condition()
		{
			public boolean holds()
			{
				// Game mode 3 marks the menu stage; the screen type alone would accept a menu
				// shown before that mode is set.
				return Screen.getCurrent() instanceof MainMenuScreen && GameState.gameMode == 3;
			}
		});
		assertTrue(OptionsScreen.soundOn);
		assertTrue(GameState.soundPlayer.isEnabled());
	}
}
