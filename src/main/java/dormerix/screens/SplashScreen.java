/*
 * Splash screen whose update redraws the splash image, a loading caption and, in demo mode, a
 * trial banner, and starts the game and a 100-obstacle pool on the second update. tick counts
 * elapsed time and, past 3000, clears the current screen, loads settings, starts a session and
 * sets the trial limits from application properties.
 */
package dormerix.screens;

import dormerix.career.Obstacle;
import dormerix.core.GameState;
import dormerix.core.TextRenderer;
import dormerix.graphics.CachedImage;
import dormerix.graphics.Draw;
import dormerix.graphics.ImageCache;
import dormerix.system.Application;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

public final class SplashScreen extends Screen
{
	private CachedImage splashImage;
	private int elapsedMs;
	private int frames;

	public SplashScreen()
	{
		splashImage = null;
		elapsedMs = 0;
		frames = 0;

		/* Load splash image */
		splashImage = ImageCache
				.loadImageDefault("/splash.png");
		elapsedMs = 0;
	}

	public final void paint()
	{
	}

	public final void update()
	{
		Draw.setColor(0);
		Draw.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
		if (splashImage != null)
			Draw.drawCachedImage(splashImage, GameState.screenWidth / 2,
					GameState.screenHeight / 2, 3);
		int i = GameState.font.getHeight();

		String s = GameState.strings.getString(OptionsScreen.languageIndex,
				"TID_LOADING");

		TextRenderer.drawText(s, GameState.screenWidth / 2,
				(GameState.screenHeight - (3 * i) / 2), 17, 0);

		GameState.pollState();
		if (GameState.demo)
		{
			Draw.setColor(-1);
			Draw.fillRect(0, GameState.screenHeight / 2, GameState.screenWidth, i);
			String s1 = GameState.strings.getString(OptionsScreen.languageIndex,
					"ID_FREE_TRIAL");
			TextRenderer.drawText(s1, GameState.screenWidth / 2,
					GameState.screenHeight / 2, 17, 0);
		}

		frames++;
		// Checking for exactly 2 runs the start-up work once, on the second frame rather than the
		// first.
		if (frames == 2)
		{
			GameState.startGame();
			Obstacle.initPool(100);
		}
	}

	public final void tick(int delta)
	{
		elapsedMs += delta;
		if (elapsedMs > 3000) /* Done */
		{
			Screen.setCurrent(null);
			GameState.loadSettings();
			GameState.initSession();
			if (!Application.gameCanvas.active)
				GameState.soundPlayer.pause();

			if (GameState.demo)
			{
				// Trial constraints
				if (GameState.demoTimeLimit == -1)
				{
					// A time limit read from the DemoTimeLimit property is multiplied by 1000, so
					// 60 becomes 60000. A limit already set before this point is kept unchanged
					// and only sets timeLimited.
					GameState.demoTimeLimit = Application.getInstance().getIntProperty("DemoTimeLimit", -1);
					if (GameState.demoTimeLimit != -1)
					{
						GameState.timeLimited = true;
						GameState.demoTimeLimit *= 1000;
					}
				} else
				{
					GameState.timeLimited = true;
				}

				// The game limit is read only if not already set, and a value of -1 leaves
				// gameLimited unset.
				if (GameState.demoGameLimit == -1)
					GameState.demoGameLimit = Application.getInstance()
							.getIntProperty("DemoGameLimit", -1);
				if (GameState.demoGameLimit != -1)
					GameState.gameLimited = true;
			}

		}
	}
}
