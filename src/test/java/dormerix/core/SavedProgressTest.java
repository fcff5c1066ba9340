/*
 * Sets career and game settings to distinct values, saves them, wipes them, reloads them, and
 * compares a text snapshot taken before and after. The snapshot from progress covers money,
 * missions, high scores, selection, speed, level, and ownership and three upgrade levels for each
 * of six jet-skis. The order matters: save both progress and settings, reset, then initialize the
 * engine and load settings.
 */
package dormerix.core;

import static org.junit.Assert.*;

import org.junit.Test;

import dormerix.career.Career;
import dormerix.system.OptionsScreen;

public class SavedProgressTest
{
	private static String progress()
	{
		StringBuilder s = new StringBuilder();
		s.append(Career.money).append(' ').append(Career.lastUnlockedMission).append(' ').append(Career.endlessHighScore)
				.append(' ').append(Career.timedHighScore).append(' ').append(Career.selectedCar).append(' ')
				.append(Career.highScores[4]).append(' ').append(GameState.gameSpeed).append(' ')
				.append(GameState.gameLevel);
		// Six jet-skis, each with three upgrade levels written back to back after its owned flag.
		for (int i = 0; i < 6; i++)
			s.append(' ').append(Career.owned[i]).append(' ').append(Career.upgrades[i].levels[0])
					.append(Career.upgrades[i].levels[1]).append(Career.upgrades[i].levels[2]);
		return s.toString();
	}

	@Test
	public void savedProgressLoadsBack()
	{
		GameHarness.startToMenu();
		Career.money = 12345;
		Career.lastUnlockedMission = 17;
		Career.endlessHighScore = 4321;
		Career.timedHighScore = 98765;
		Career.highScores[4] = 3;
		Career.owned[3] = true;
		Career.selectedCar = 3;
		// Replacing the array, not just an element, also covers a freshly assigned levels array.
		Career.upgrades[3].levels = new int[] { 1, 2, 3 };
		Career.upgrades[0].levels[2] = 2;
		GameState.gameSpeed = 2;
		GameState.gameLevel = 5;
		String saved = progress();

		GameState.saveProgress();
		OptionsScreen.saveSettings();
		Career.reset();
		GameState.gameSpeed = 0;
		GameState.gameLevel = 0;
		// Proves the reset changed the snapshot, so equality after loading can only come from the
		// saved data.
		assertNotEquals(saved, progress());

		GameState.engine.initialize();
		GameState.loadSettings();
		assertEquals(saved, progress());
	}
}
