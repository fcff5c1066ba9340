/*
 * Holds the game's global state and runs it one frame at a time. start() loads the font, strings
 * and sound player and shows the splash screen. Each tick() then handles the queued canvas events,
 * advances and draws the race engine and the current screen, and applies any pending stage.
 * onPause and onResume switch tick() off and on through active. shutdown saves the career,
 * settings and options before clearing running.
 */
package dormerix.core;

import java.util.Vector;

import dormerix.career.Career;
import dormerix.career.GameEngine;
import dormerix.career.Settings;
import dormerix.engine.Engine;
import dormerix.graphics.Draw;
import dormerix.screens.GameScreen;
import dormerix.screens.PauseMenu;
import dormerix.screens.SoundMenu;
import dormerix.screens.SplashScreen;
import dormerix.system.Application;
import dormerix.system.Assets;
import dormerix.system.MainCanvas;
import dormerix.system.OptionsScreen;
import dormerix.system.SoundPlayer;
import dormerix.ui.Screen;

/**
 * The game's state and its loop, run by Application on the game thread.
 */
public final class GameState
{
	public static int screenWidth;
	public static int screenHeight;
	public static boolean running = false;
	public static boolean active = true;
	public static boolean hasTouch = false;
	public static int softKeyLeft = -6;
	public static int softKeyRight = -7;
	public static StringTable strings;
	public static GameFont font;
	public static SoundPlayer soundPlayer;
	public static Engine engine;
	public static int gameSpeed;
	public static int gameLevel;

	/** 3 in the menus, 4 during a race. */
	public static int gameMode = 0;
	public static int screenMode = 0;
	/** A stage the loop applies as screenMode; 0 for none. */
	public static int nextStage = 0;

	public static boolean demo = false;
	public static int demoTimeLimit = -1;
	public static int demoGameLimit = -1;
	public static boolean timeLimited = false;
	public static boolean gameLimited = false;

	/** KeyEvents and PointerEvents queued by the canvas. */
	static Vector events = new Vector();
	private static long lastTime;

	public static void start()
	{
		font = new GameFont();
		strings = StringTable.load("/gameTexts.EEE", OptionsScreen.languageIndex);
		soundPlayer = new SoundPlayer();
		running = true;
		// Setting lastTime here makes the first tick's delta the time since start, not the time
		// since the epoch.
		lastTime = getTime();
		Screen.setCurrent(new SplashScreen());
	}

	public static void tick()
	{
		long now = getTime();
		// The delta is taken and lastTime moved on even while inactive, so a paused game never
		// builds up one huge delta.
		int delta = (int)(now - lastTime);
		lastTime = now;
		if (!active)
			return;

		// Events are taken from the front, so they are handled in the order the canvas queued
		// them; the screen is looked up again for each event because handling one may replace it.
		while (events.size() > 0)
		{
			Object event = events.elementAt(0);
			events.removeElementAt(0);
			Screen screen = Screen.getCurrent();
			boolean race = screen instanceof GameScreen;
			if (event instanceof KeyEvent)
			{
				if (screen != null)
					screen.handleKeyEvent((KeyEvent)event);
				// During a race each event goes to the screen first, then to the engine.
				if (race)
					engine.onKey((KeyEvent)event);
			}
			else
			{
				if (screen != null)
					screen.handlePointerEvent((PointerEvent)event);
				if (race)
					engine.onPointer((PointerEvent)event);
			}
		}

		if (gameMode == 4 && Screen.getCurrent() instanceof GameScreen)
			engine.update(delta);
		// The race check is repeated because update may have left the race screen.
		if (gameMode == 4 && Screen.getCurrent() instanceof GameScreen)
			engine.render();

		Screen screen = Screen.getCurrent();
		if (screen != null)
			screen.tick(delta);
		// Read again because tick may have set a new screen; a finished screen that has a parent
		// hands control back to that parent.
		screen = Screen.getCurrent();
		if (screen != null)
		{
			screen.render();
			if (screen.isFinished() && screen.getParent() != null)
				Screen.setCurrent(screen.getParent());
		}

		// This runs after rendering, so a requested stage changes gameMode only from the next
		// frame.
		if (nextStage != 0)
		{
			screenMode = nextStage;
			nextStage = 0;
			applyScreenMode();
		}
		Draw.flush();
	}

	public static void applyScreenMode()
	{
		gameMode = screenMode;
	}

	public static void startGame()
	{
		Assets.load();
		engine = new GameEngine();
		engine.initialize();
	}

	public static void loadSettings()
	{
		OptionsScreen.loadSettings();
	}

	public static void initSession()
	{
		Screen.setCurrent(new SoundMenu());
	}

	public static void pollState()
	{
		demo = Application.getInstance().getBoolProperty("Demo", false);
	}

	public static void saveProgress()
	{
		Career.save();
		Settings.save();
	}

	public static void shutdown()
	{
		saveProgress();
		OptionsScreen.saveSettings();
		if (soundPlayer != null)
			soundPlayer.stopAll();
		running = false;
	}

	public static void onPause()
	{
		active = false;
		// Pausing mid-race replaces the race screen with the pause menu.
		if (gameMode == 4 && Screen.getCurrent() instanceof GameScreen)
			Screen.setCurrent(new PauseMenu());
	}

	public static void onResume()
	{
		active = true;
		// Restarting the clock keeps the paused time out of the next delta.
		lastTime = getTime();
	}

	public static boolean isSoundReady()
	{
		return Application.gameCanvas.active;
	}

	public static boolean checkOrientation()
	{
		MainCanvas canvas = Application.gameCanvas;
		return canvas.getScreenWidth() > canvas.getScreenHeight();
	}

	public static long getTime()
	{
		return System.currentTimeMillis();
	}

	public static GameFont getFont(int index)
	{
		return font;
	}
}
