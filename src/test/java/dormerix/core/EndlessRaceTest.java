/*
 * Tests an endless race end to end. The test fixes the random seed, steers through all three
 * lanes, then waits for a crash. It checks that the crash leads to the score screen, pays money
 * and stores the score as the endless high score.
 */
package dormerix.core;

import static dormerix.core.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import dormerix.career.Career;
import dormerix.career.Gameplay;
import dormerix.screens.GameScreen;
import dormerix.screens.ScoreScreen;
import dormerix.ui.Screen;

public class EndlessRaceTest
{
	/** A float field of the package-private Car. */
	private static float car(String name)
	{
		try
		{
			// Car is package-private, so its field is found through the player object's own class.
			Field field = Gameplay.player.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.getFloat(Gameplay.player);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	private static void steer(int key, float lane)
	{
		press(key);
		// A lane change ends when position equals targetPosition exactly.
		waitFor("the lane change", () -> car("targetPosition") == car("position"));
		// The three lanes are at -0.6, 0 and 0.6.
		assertEquals(lane, Gameplay.player.getSprite().posX, 1e-4f);
	}

	@Test
	public void lanesThenACrashPaysAndKeepsTheHighScore()
	{
		startToMenu();
		// A fixed seed gives the same race each run.
		Rng.setSeed(7);
		press(DOWN); // second row: Endless race
		press(FIRE);
		waitFor("the race", () -> Screen.getCurrent() instanceof GameScreen && Gameplay.state == 1);
		assertEquals(0, Gameplay.mode);

		steer(LEFT, -0.6f);
		steer(RIGHT, 0f);
		steer(RIGHT, 0.6f);

		// The test allows up to 90 s for a crash.
		waitFor("a crash", () -> Screen.getCurrent() instanceof ScoreScreen, 90000);
		assertTrue(Gameplay.exploded);
		assertTrue("money paid", Career.money > 0);
		assertTrue(Gameplay.stats.score >= 1);
		// The high score is the race score cut to an int.
		assertEquals("high score", (int)Gameplay.stats.score, Career.endlessHighScore);
	}
}
