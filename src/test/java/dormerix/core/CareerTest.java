/*
 * Tests the mission select screen, reached from the Career row. A locked mission must not start,
 * and mission 0 must start a career race (mode 1, level 0) through the loading screen.
 */
package dormerix.core;

import static dormerix.core.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import dormerix.career.Career;
import dormerix.career.Gameplay;
import dormerix.screens.GameScreen;
import dormerix.screens.LoadingScreen;
import dormerix.screens.MissionSelectScreen;
import dormerix.ui.Screen;

public class CareerTest
{
	@Test
	public void lockedMissionStaysUnlockedMissionStartsARace()
	{
		startToMenu();
		press(FIRE); // first row: Career
		waitForScreen(MissionSelectScreen.class);
		Screen select = Screen.getCurrent();
		press(RIGHT); // mission 1: locked
		press(SOFT_LEFT);
		press(FIRE);
		// Waiting half a second gives a wrongly started load time to replace the screen.
		pause(500);
		assertSame("a locked mission does not start", select, Screen.getCurrent());

		// LEFT moves back to mission 0, and SOFT_LEFT starts it.
		press(LEFT); // mission 0
		press(SOFT_LEFT);
		waitForScreen(LoadingScreen.class);
		waitFor("the race", () -> Screen.getCurrent() instanceof GameScreen && GameState.gameMode == 4);
		assertEquals(1, Gameplay.mode);
		assertEquals(0, Gameplay.levelIndex);
	}
}
