/*
 * Starts an endless race, pauses it, resumes it and quits to the menu, checking the race clock and
 * the pause flag on the way. The race screen object is kept so resuming can be checked to return
 * to that same screen rather than a new one.
 */
package dormerix.core;

import static dormerix.core.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dormerix.career.Gameplay;
import dormerix.screens.GameScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.PauseMenu;
import dormerix.ui.Screen;

public class PauseTest
{
	@Test
	public void pauseStopsTheClockResumeGoesOnQuitGoesToTheMenu()
	{
		startToMenu();
		press(DOWN); // Endless race
		press(FIRE);
		// Waiting past 500 ms of race time ensures the clock is running before the pause is
		// measured.
		waitFor("the race", () -> Screen.getCurrent() instanceof GameScreen && Gameplay.stats.elapsedTime > 500);
		Screen race = Screen.getCurrent();

		press(SOFT_RIGHT);
		waitForScreen(PauseMenu.class);
		assertTrue("paused", Gameplay.paused);
		int t = Gameplay.stats.elapsedTime;
		// 600 ms of wall time with an unchanged elapsedTime shows the pause stops the clock.
		pause(600);
		assertEquals("race time stopped", t, Gameplay.stats.elapsedTime);

		press(FIRE); // Resume
		waitForScreen(GameScreen.class);
		assertSame(race, Screen.getCurrent());
		assertFalse("resumed", Gameplay.paused);
		// Waiting for 300 ms more than the paused value shows the clock runs again.
		waitFor("the race to go on", () -> Gameplay.stats.elapsedTime > t + 300);

		press(SOFT_RIGHT);
		waitForScreen(PauseMenu.class);
		press(DOWN);
		press(DOWN);
		press(FIRE); // Quit to menu
		// Game mode 3 is the menu stage, as StartTest also checks after the sound prompt.
		waitFor("the main menu", () -> Screen.getCurrent() instanceof MainMenuScreen && GameState.gameMode == 3);
	}
}
