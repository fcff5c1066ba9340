/*
 * Tests the exit row: it must end the MIDlet and save the career, so loading it again restores the
 * money.
 */
package dormerix.core;

import static dormerix.core.GameHarness.*;
import static org.junit.Assert.*;

import org.junit.Test;

import dormerix.career.Career;
import dormerix.system.Application;
import dormerix.system.SaveFile;

public class ExitTest
{
	@Test
	public void exitRowEndsTheMidletAndSaves()
	{
		startToMenu();
		Career.addMoney(4321);
		// Five presses of DOWN reach the sixth row, Exit.
		for (int i = 0; i < 5; i++)
			press(DOWN);
		press(FIRE);
		waitFor("the MIDlet to end", () -> Application.getInstance() == null);
		assertFalse(GameState.running);

		assertNotNull("a saved career", SaveFile.openRead("UserCareer"));
		// Money is cleared first, so 4321 can only come back from the saved record.
		Career.money = 0;
		Career.load();
		assertEquals(4321, Career.getMoney());
	}
}
