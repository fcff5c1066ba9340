/*
 * Tests the popup that is drawn over a race. The test starts a timed race, queues popup 100, waits
 * for its title to appear and for its start time to drop back to 0, and checks that the race
 * carries on.
 */
package dormerix.career;

import static dormerix.core.GameHarness.*;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

import dormerix.screens.GameScreen;
import dormerix.ui.Screen;

/** The popup the engine draws over the race. */
public class AchievementPopupTest
{
	/**
	 * Reads a private static field of AchievementPopup through reflection.
	 */
	private static Object popup(String name)
	{
		try
		{
			Field field = AchievementPopup.class.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(null);
		}
		catch (ReflectiveOperationException e)
		{
			throw new AssertionError(e);
		}
	}

	@Test
	public void aQueuedPopupShowsOverTheRaceForTwoSeconds()
	{
		startToMenu();
		press(DOWN);
		press(DOWN); // Timed race: a crash does not end it
		press(FIRE);
		waitFor("the race", () -> Screen.getCurrent() instanceof GameScreen && Gameplay.state == 1);

		AchievementPopup.add(100);
		// Popup 100 must show the title "New map" within 3 s.
		waitFor("the popup", () -> "New map".equals(popup("title")), 3000);
		long shown = System.currentTimeMillis();
		// startTime drops to 0 when the popup ends.
		waitFor("the popup to end", () -> ((Long)popup("startTime")).longValue() == 0, 5000);
		// At least 1500 ms must pass; this lower bound allows for the polling delay before the
		// title was seen.
		assertTrue("shown for its time", System.currentTimeMillis() - shown >= 1500);
		assertTrue("the race goes on", Screen.getCurrent() instanceof GameScreen);
	}
}
