/*
 * Checks menu selection wrap-around, paging of a menu longer than a page, soft key lighting and
 * action on release, and the canvas key translation. The main menu from start-up is kept in
 * mainMenu and each test that shows another screen restores it in a finally block. Private fields
 * and methods are reached by reflection, and waits poll because the game thread applies key
 * presses and layout on its own ticks.
 */
package dormerix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.Test;

import dormerix.core.GameCanvasHost;
import dormerix.core.GameHarness;
import dormerix.system.Application;
import dormerix.system.OptionsScreen;
import dormerix.ui.Component;
import dormerix.ui.PagedMenu;
import dormerix.ui.Screen;

/** Paging and wrap-around of the menus, and the keys the game reads. */
public class MenuKeysTest
{
	/**
	 * The menu shown after start-up, restored after each test that switches screens.
	 */
	private static MainMenuScreen mainMenu;

	/** A menu longer than a page (8 rows of 21 pixels fit). */
	static final class LongMenu extends OverlayScreen
	{
		/**
		 * Twelve rows, four more than the eight that fit on a page.
		 */
		LongMenu()
		{
			for (int i = 0; i < 12; i++)
				addItem("row " + i);
		}

		/** The rows shown, as "first-last". */
		String shownRows()
		{
			int first = -1, last = -1;
			for (int i = 0; i < 12; i++)
				if (getComponent(1000 + i).visible)
				{
					if (first < 0)
						first = i;
					last = i;
				}
			return first + "-" + last;
		}
	}

	@BeforeClass
	public static void startGame()
	{
		GameHarness.startToMenu();
		mainMenu = (MainMenuScreen)Screen.getCurrent();
	}

	/**
	 * Reads PagedMenu's private selectedIndex by reflection.
	 */
	private static int selected(PagedMenu menu) throws Exception
	{
		Field field = PagedMenu.class.getDeclaredField("selectedIndex");
		field.setAccessible(true);
		return field.getInt(menu);
	}

	/**
	 * Presses a key, then polls up to 3 seconds for the selection to reach the given row;
	 * reflection errors are rethrown unchecked.
	 */
	private static void pressAndExpect(final PagedMenu menu, int key, final int row) throws Exception
	{
		GameHarness.press(key);
		GameHarness.waitFor("row " + row, new GameHarness.Condition()
		{
			public boolean holds()
			{
				try
				{
					return selected(menu) == row;
				}
				catch (Exception e)
				{
					throw new RuntimeException(e);
				}
			}
		}, 3000);
	}

	/** The game thread's next tick lays the rows out. */
	private static void expectRows(final LongMenu menu, final String rows)
	{
		// Polls every 20 ms for up to a second, then asserts, so a failure reports the rows last
		// shown.
		long end = System.currentTimeMillis() + 1000;
		while (!rows.equals(menu.shownRows()) && System.currentTimeMillis() < end)
			GameHarness.pause(20);
		assertEquals(rows, menu.shownRows());
	}

	@Test
	public void mainMenuWrapsFromFirstRowToLastAndBack() throws Exception
	{
		Screen.setCurrent(mainMenu);
		assertEquals(0, selected(mainMenu));
		// UP from row 0 wraps to row 5, the last of six main menu rows, and DOWN wraps back to 0.
		pressAndExpect(mainMenu, GameHarness.UP, 5);
		pressAndExpect(mainMenu, GameHarness.DOWN, 0);
	}

	@Test
	public void longMenuPageFollowsTheSelection() throws Exception
	{
		LongMenu menu = new LongMenu();
		Screen.setCurrent(menu);
		try
		{
			// Rows 0 to 7 fill the first page; wrapping up to row 11 shows the last eight, 4 to
			// 11.
			assertEquals("0-7", menu.shownRows());
			pressAndExpect(menu, GameHarness.UP, 11);
			expectRows(menu, "4-11");
			pressAndExpect(menu, GameHarness.DOWN, 0);
			expectRows(menu, "0-7");
			for (int row = 1; row <= 8; row++)
				pressAndExpect(menu, GameHarness.DOWN, row);
			// Moving down to row 8 scrolls one row, showing 1 to 8; moving back up to 0 restores 0
			// to 7.
			expectRows(menu, "1-8");
			for (int row = 7; row >= 0; row--)
				pressAndExpect(menu, GameHarness.UP, row);
			expectRows(menu, "0-7");
		}
		finally
		{
			Screen.setCurrent(mainMenu);
		}
	}

	/** Whether the screen's component shows its selected image. */
	private static boolean lit(Screen screen, int id) throws Exception
	{
		Method getComponent = Screen.class.getDeclaredMethod("getComponent", new Class[] { int.class });
		getComponent.setAccessible(true);
		Component component = (Component)getComponent.invoke(screen, new Object[] { Integer.valueOf(id) });
		Field focused = Component.class.getDeclaredField("focused");
		Field selected = Component.class.getDeclaredField("selected");
		focused.setAccessible(true);
		selected.setAccessible(true);
		// A component counts as lit when either its focused or its selected field is true.
		return focused.getBoolean(component) || selected.getBoolean(component);
	}

	@Test
	public void aSoftKeyLightsWhileHeldAndActsWhenLetGo() throws Exception
	{
		final OptionsScreen options = new OptionsScreen();
		Screen.setCurrent(options);
		try
		{
			// Holding without releasing must light the back key but leave the options screen
			// current.
			GameHarness.hold(GameHarness.SOFT_RIGHT);
			GameHarness.waitFor("the back key lit", new GameHarness.Condition()
			{
				public boolean holds()
				{
					try
					{
						return lit(options, Screen.rightButtonId);
					}
					catch (Exception e)
					{
						throw new RuntimeException(e);
					}
				}
			}, 3000);
			assertSame("nothing happens while the key is held", options, Screen.getCurrent());
			GameHarness.release(GameHarness.SOFT_RIGHT);
			GameHarness.waitForScreen(MainMenuScreen.class);
			// After the release moves to the main menu, its right button must not be left lit.
			assertFalse("no key stays lit", lit(Screen.getCurrent(), Screen.rightButtonId));
		}
		finally
		{
			Screen.setCurrent(mainMenu);
		}
	}

	@Test
	public void arrowsAndFireBecomeDigitsOtherKeysPassThrough() throws Exception
	{
		Method translate = GameCanvasHost.class.getDeclaredMethod("translate", new Class[] { int.class });
		translate.setAccessible(true);
		// Arrow keys and fire map to the digit codes 50, 56, 52, 54 and 53; soft keys -6 and -7
		// and key 49 come back unchanged.
		int[][] keyToGameKey = { { GameHarness.UP, 50 }, { GameHarness.DOWN, 56 }, { GameHarness.LEFT, 52 },
				{ GameHarness.RIGHT, 54 }, { GameHarness.FIRE, 53 }, { GameHarness.SOFT_LEFT, -6 },
				{ GameHarness.SOFT_RIGHT, -7 }, { 49, 49 } }; // 49 ('1') has the game action GAME_A
		for (int i = 0; i < keyToGameKey.length; i++)
			assertEquals("key " + keyToGameKey[i][0], keyToGameKey[i][1],
					((Integer)translate.invoke(Application.gameCanvas, new Object[] { Integer.valueOf(keyToGameKey[i][0]) }))
							.intValue());
	}
}
