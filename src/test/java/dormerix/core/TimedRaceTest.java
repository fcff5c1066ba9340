/*
 * Plays a timed race to its end with a simple steering bot and checks that the race lasted 120
 * seconds. The wait condition calls ride on each poll, which presses LEFT or RIGHT when an
 * obstacle blocks the jet-ski's lane, so the race is not ended early by crashes.
 */
package dormerix.core;

import static dormerix.core.GameHarness.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import dormerix.career.Career;
import dormerix.career.Gameplay;
import dormerix.career.Obstacle;
import dormerix.screens.GameScreen;
import dormerix.screens.ScoreScreen;
import dormerix.ui.Screen;

public class TimedRaceTest
{
	private static int lane(float x)
	{
		// Positions below -0.33 are the left lane, above 0.33 the right, anything else the center.
		return x < -0.33f ? -1 : x > 0.33f ? 1 : 0;
	}

	/** Rides like a careful player: steers away when an obstacle comes close in the jet-ski's lane. */
	private static void ride()
	{
		float x = Gameplay.player.getSprite().posX;
		int here = lane(x);
		// Acts only during the race and when the jet-ski sits at a lane's center, 0.6 times the
		// lane index, so no second press is sent mid-move.
		if (Gameplay.state != 1 || Math.abs(x - 0.6f * here) > 1e-4f)
			return;
		boolean[] blocked = new boolean[3];
		for (Object o : Gameplay.obstacles.visibleObjects.toArray())
		{
			Obstacle ob = (Obstacle)o;
			// Types 0 to 5 between posY 30 and 300 count as blocking their lane.
			if (ob != null && ob.type >= 0 && ob.type <= 5 && ob.posY > 30 && ob.posY < 300)
				blocked[lane(ob.posX) + 1] = true;
		}
		if (!blocked[here + 1])
			return;
		// From the center, left is tried before right; from a side lane, the center before the far
		// side.
		int[] order = here == 0 ? new int[] { -1, 1 } : new int[] { 0, -here };
		for (int to : order)
			if (!blocked[to + 1])
			{
				press(to < here ? LEFT : RIGHT);
				return;
			}
	}

	@Test
	public void endsAtTheTimeLimit()
	{
		startToMenu();
		press(DOWN);
		press(DOWN); // third row: Timed race
		press(FIRE);
		waitForScreen(GameScreen.class);
		assertEquals(2, Gameplay.mode);
		waitFor("the end of the timed race", () -> {
			ride();
			return Screen.getCurrent() instanceof ScoreScreen;
		}, 180000);
		float km = (Gameplay.stats.leftDistance + Gameplay.stats.centerDistance + Gameplay.stats.rightDistance) / 10000;
		// Whole seconds of elapsed time must equal 120; the distance in km is only shown in the
		// message.
		assertEquals("seconds raced (" + km + " km)", 120, Gameplay.stats.elapsedTime / 1000);
	}
}
