package dormerix.core;

import static org.junit.Assert.assertTrue;

import org.microemu.app.Headless;

import dormerix.system.Application;
import dormerix.ui.Screen;

/**
 * Starts the MIDlet the way its phone host starts it, in this JVM, and
 * presses keys through the game's canvas. Each test class runs in a JVM
 * of its own (see pom.xml).
 */
public final class GameHarness
{
	public interface Condition
	{
		boolean holds();
	}

	/** Key codes as MicroEmulator hands them to the canvas. */
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	public static void start(String jad)
	{
		// With --rms memory, record stores live only in this JVM, so one test class never sees
		// another's saves. The screen is 240 x 320.
		Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "--resizableDevice", "240", "320",
				"--propertiesjad", jad, "dormerix.system.Application" });
		waitFor("the sound prompt", new Condition()
		{
			public boolean holds()
			{
				return Screen.getCurrent() instanceof dormerix.screens.SoundMenu;
			}
		});
	}

	/** Starts the game and answers the sound prompt with no: the main menu. */
	public static void startToMenu()
	{
		start("jetski.jad");
		press(SOFT_RIGHT);
		waitForScreen(dormerix.screens.MainMenuScreen.class);
	}

	public static void press(int keyCode)
	{
		// Each half waits 80 ms so the game loop takes one event before the next arrives.
		hold(keyCode);
		release(keyCode);
	}

	public static void hold(int keyCode)
	{
		Application.gameCanvas.keyPressed(keyCode);
		pause(80);
	}

	public static void release(int keyCode)
	{
		Application.gameCanvas.keyReleased(keyCode);
		pause(80);
	}

	public static void pause(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
		}
	}

	public static void waitFor(String what, Condition condition)
	{
		// 20 s by default.
		waitFor(what, condition, 20000);
	}

	public static void waitFor(String what, Condition condition, long timeoutMs)
	{
		// Polls every 20 ms and fails on timeout, naming what was awaited.
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.holds())
		{
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			pause(20);
		}
	}

	public static void waitForScreen(final Class type)
	{
		waitFor(type.getName(), new Condition()
		{
			public boolean holds()
			{
				return type.isInstance(Screen.getCurrent());
			}
		});
	}
}
