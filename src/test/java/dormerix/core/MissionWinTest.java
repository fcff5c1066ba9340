/*
 * Starts the first career mission, pushes the ride to just short of its last checkpoint, and
 * checks the win, the payment and the unlock. The condition lambda runs repeatedly on the test
 * thread while the game thread keeps riding, so each call can adjust the distances again until the
 * win screen appears. Money is compared across the right soft key press that leaves the first
 * result screen for the second.
 */
package dormerix.core;

import static dormerix.core.GameHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dormerix.career.Career;
import dormerix.career.Gameplay;
import dormerix.career.Level;
import dormerix.screens.GameScreen;
import dormerix.screens.MissionCompleteScreen;
import dormerix.screens.MissionCompleteScreen2;
import dormerix.screens.MissionSelectScreen;
import dormerix.ui.Screen;

public class MissionWinTest
{
	@Test
	public void passingTheThirdCheckpointWinsPaysAndUnlocksTheNextMission()
	{
		startToMenu();
		press(FIRE); // Career
		waitForScreen(MissionSelectScreen.class);
		press(FIRE); // mission 0: pass 3 checkpoints, one each 10 000 units
		waitFor("the race", () -> Screen.getCurrent() instanceof GameScreen && Gameplay.state == 1
				&& Gameplay.player.getSpeed() > 0);
		assertEquals(0, Gameplay.levelIndex);

		// Ten units short of the third checkpoint; riding on passes it.
		waitFor("the mission won", () -> {
			Level s = Gameplay.stats;
			// Total distance under 29000 means the jump has not happened yet; setting the center
			// to 29990 leaves the total ten short of 30000, the third checkpoint at 10000 units
			// apiece.
			if (s.leftDistance + s.centerDistance + s.rightDistance < 29000)
				s.centerDistance = 29990;
			return Screen.getCurrent() instanceof MissionCompleteScreen2;
		});
		assertTrue(Gameplay.won);
		assertTrue("time left", Gameplay.stats.finalTime > 0);
		int money = Career.money;
		// Mission reward plus 5 for each unit of final time; the check below uses >= so anything
		// paid beyond that still passes.
		int rewardAndTimeBonus = Career.items[0].reward + 5 * Gameplay.stats.finalTime;

		press(SOFT_RIGHT);
		waitForScreen(MissionCompleteScreen.class);
		assertTrue("paid " + (Career.money - money), Career.money - money >= rewardAndTimeBonus);
		assertEquals("next mission unlocked", 1, Career.lastUnlockedMission);
	}
}
