/*
 * Starts the game with a demo jad and checks the trial flags and limits once the main menu is
 * reached.
 */
package dormerix.core;

import static dormerix.core.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import dormerix.screens.MainMenuScreen;

public class TrialTest
{
	@Test
	public void demoJadMakesATrialLimitedInTimeAndGames()
	{
		start("src/test/resources/demo.jad");
		assertTrue("the splash read Demo: true", GameState.demo);
		press(SOFT_RIGHT);
		// The limits are read only after the menu shows, one tick after the splash's last.
		waitForScreen(MainMenuScreen.class); // a tick after the splash's last
		assertEquals(60000, GameState.demoTimeLimit);
		assertEquals(3, GameState.demoGameLimit);
		assertTrue(GameState.timeLimited);
		assertTrue(GameState.gameLimited);
	}
}
