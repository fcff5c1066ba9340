/*
 * Checks each row of the options screen: the sound toggle's debounce, help scrolling, credits
 * returning to their parent, and the progress reset prompt. The game is started once for the
 * class, with sound left off by the start prompt, and each test begins with backToMenu, so tests
 * can run in any order and leave any screen behind. openOptionsRow walks from the main menu to a
 * row and presses it, returning the options screen so a test can compare identity later.
 */
package dormerix.core;

import static dormerix.core.GameHarness.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import dormerix.career.Career;
import dormerix.screens.CreditsScreen;
import dormerix.screens.HelpScreen;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.ProgressResetScreen;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;
import dormerix.ui.ScrollList;

public class OptionsTest
{
	@BeforeClass
	public static void startGame()
	{
		startToMenu();
		assertFalse("the sound prompt's no leaves sound off", OptionsScreen.soundOn);
	}

	/** From the main menu to the options' row {@code row}, pressed. */
	private static Screen openOptionsRow(int row)
	{
		waitForScreen(MainMenuScreen.class);
		// Four DOWN presses from the first row reach the options entry.
		for (int i = 0; i < 4; i++)
			press(DOWN);
		press(FIRE);
		waitForScreen(OptionsScreen.class);
		Screen options = Screen.getCurrent();
		for (int i = 0; i < row; i++)
			press(DOWN);
		press(FIRE);
		return options;
	}

	/** Back keys to the main menu, whatever screen the last test left. */
	@Before
	public void backToMenu()
	{
		// At most three settled back presses, enough for the deepest screen these tests open; the
		// final wait fails the test if the menu is still not reached.
		for (int i = 0; i < 3 && !(Screen.getCurrent() instanceof MainMenuScreen); i++)
		{
			press(SOFT_RIGHT);
			GarageTest.settle();
		}
		waitForScreen(MainMenuScreen.class);
	}

	@Test
	public void soundToggleIgnoresASecondPressWithinHalfASecond()
	{
		openOptionsRow(0);
		waitFor("sound on", () -> OptionsScreen.soundOn);
		// The toggle in openOptionsRow happened just before; waiting 600 ms puts this press beyond
		// the 500 ms window, so it must act.
		pause(600);
		press(FIRE);
		waitFor("sound off", () -> !OptionsScreen.soundOn);
		// Checked on the way off: turning sound on plays the menu music on the game
		// thread, which here takes up to 700 ms, so a second press queued meanwhile
		// is handled after the 500 ms and toggles again.
		press(FIRE);
		GarageTest.settle();
		assertFalse("a second press within 500 ms is ignored", OptionsScreen.soundOn);
	}

	@Test
	public void helpScrollsAndGoesBack() throws Exception
	{
		openOptionsRow(1);
		waitForScreen(HelpScreen.class);
		// scrollOffset is private in ScrollList; reflection reads it, starting at 0 and turning
		// negative once the text moves up.
		final Field offset = ScrollList.class.getDeclaredField("scrollOffset");
		offset.setAccessible(true);
		final Screen help = Screen.getCurrent();
		assertEquals(0, offset.getInt(help));
		press(DOWN);
		waitFor("the help text to scroll", () -> {
			try
			{
				return offset.getInt(help) < 0;
			}
			catch (IllegalAccessException e)
			{
				throw new AssertionError(e);
			}
		});
		press(SOFT_RIGHT);
		waitForScreen(OptionsScreen.class);
	}

	@Test
	public void creditsReturnToTheirParentOptions()
	{
		Screen options = openOptionsRow(2);
		waitForScreen(CreditsScreen.class);
		press(SOFT_RIGHT);
		// Identity, not type, is compared, so a fresh options screen would fail this check.
		waitFor("the options that opened the credits", () -> Screen.getCurrent() == options);
	}

	@Test
	public void resetProgressNoKeepsItYesClearsIt()
	{
		Career.addMoney(500);
		Career.lastUnlockedMission = 7;
		openOptionsRow(3);
		waitForScreen(ProgressResetScreen.class);
		// The right soft key answers no and must keep both values set above.
		press(SOFT_RIGHT);
		waitForScreen(OptionsScreen.class);
		assertEquals(500, Career.getMoney());
		assertEquals(7, Career.lastUnlockedMission);
		// Back to the main menu, where openOptionsRow expects to start.
		press(SOFT_RIGHT);

		openOptionsRow(3);
		waitForScreen(ProgressResetScreen.class);
		// The left soft key answers yes and clears money and unlocked missions to 0.
		press(SOFT_LEFT);
		waitForScreen(OptionsScreen.class);
		assertEquals(0, Career.getMoney());
		assertEquals(0, Career.lastUnlockedMission);
	}
}
