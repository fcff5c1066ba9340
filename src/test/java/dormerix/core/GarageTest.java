/*
 * Drives the running game with simulated keys from the main menu into the upgrade screen, then
 * checks a purchase and an upgrade against the career state. The static settle helper, which other
 * tests also call, waits until every queued key event is taken and the current screen has ticked
 * once more. The purchase is tried first with money one short of the price and then with enough,
 * and the power upgrade is only pressed after the jet-ski is bought and selected.
 */
package dormerix.core;

import static dormerix.core.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import dormerix.career.Career;
import dormerix.screens.UpgradeScreen;
import dormerix.ui.Screen;

public class GarageTest
{
	/** Waits until the game has handled the keys pressed so far. */
	static void settle()
	{
		waitFor("the key events to be taken", () -> GameState.events.isEmpty());
		final Screen screen = Screen.getCurrent();
		final int ticks = screen.getTicks();
		// The tick count is read after the queue is empty, so passing this wait means a whole tick
		// ran with those keys, or the screen changed.
		waitFor("a tick after the keys", () -> Screen.getCurrent() != screen || screen.getTicks() > ticks);
	}

	@Test
	public void buyJetSkiOneThenUpgradeItsPower()
	{
		startToMenu();
		// jetski.jad has no Demo attribute: no trial
		assertEquals("false -1 -1 false false", GameState.demo + " " + GameState.demoTimeLimit + " "
				+ GameState.demoGameLimit + " " + GameState.timeLimited + " " + GameState.gameLimited);

		for (int i = 0; i < 3; i++)
			press(DOWN);
		press(FIRE);
		waitForScreen(UpgradeScreen.class);
		Screen garage = Screen.getCurrent();

		// 1999 is one below the price of 2000, so this purchase must leave money, ownership and
		// the selection untouched.
		Career.addMoney(1999);
		press(RIGHT); // jet-ski 1, price 2000
		press(SOFT_LEFT);
		settle();
		assertSame(garage, Screen.getCurrent());
		assertEquals(1999, Career.getMoney());
		assertFalse(Career.owned[1]);
		assertEquals(0, Career.selectedCar);

		// 1999 + 1001 = 3000, and paying 2000 leaves the 1000 checked below.
		Career.addMoney(1001);
		press(SOFT_LEFT);
		waitFor("jet-ski 1 bought", () -> Career.owned[1]);
		assertEquals(1000, Career.getMoney());
		assertEquals(1, Career.selectedCar);

		// Cost and top speed are read before the press, so the checks after the upgrade compare
		// against values from level 0.
		int cost = Career.upgrades[1].getUpgradeCost(0);
		float topSpeed = Career.getSelectedUpgrade().getParam(0);
		press(FIRE); // row 0: power
		waitFor("power upgraded", () -> Career.upgrades[1].levels[0] == 1);
		assertEquals(1000 - cost, Career.getMoney());
		assertTrue("top speed rises", Career.getSelectedUpgrade().getParam(0) > topSpeed);
	}
}
