/*
 * Loading screen that widens a bar along the bottom one step per tick. Once 50 ticks have passed,
 * it runs the engine's whole begin, load and finish sequence in a single update, sets the next
 * stage to 4 and marks itself finished.
 */
package dormerix.screens;

import dormerix.core.GameState;
import dormerix.graphics.Draw;
import dormerix.core.TextRenderer;
import dormerix.system.Assets;
import dormerix.system.OptionsScreen;

public final class LoadingScreen extends BaseScreen
{
	private int backgroundColor;
	private int barHeight;
	private int barColor;
	private int innerBarHeight;
	private int progress;
	private int pendingTicks;
	private String loadingText;

	public LoadingScreen()
	{
		backgroundColor = 0xff000000;
		barHeight = 30;
		barColor = 0xffff4a00;
		innerBarHeight = 22;
		progress = 0;
		pendingTicks = 0;

		GameState.soundPlayer.stopAll();
		progress = 0;

		loadingText = GameState.strings.getString(OptionsScreen.languageIndex,
				"TID_LOADING");
	}

	public final void layout()
	{
	}

	public final void update()
	{
		// The bar area sits barHeight pixels above a point half a yes-icon height from the bottom.
		// With barHeight 30 and innerBarHeight 22, 4-pixel strips in the background colour frame
		// the 22-pixel inner bar.
		int i = (GameState.screenHeight - (Assets.yesIcon.getHeight() / 2)) - barHeight;
		Draw.setColor(backgroundColor);
		Draw.fillRect(0, i, GameState.screenWidth, (barHeight - innerBarHeight) / 2);
		Draw.fillRect(0, (i + barHeight) - (barHeight - innerBarHeight) / 2, GameState.screenWidth, (barHeight - innerBarHeight) / 2);
		Draw.setColor(barColor);

		int j = i + (barHeight - innerBarHeight) / 2;
		// Fill width is progress/50 of the screen, so 25 ticks on a 240-pixel screen gives 120
		// pixels.
		Draw.fillRect(0, j, (progress * GameState.screenWidth) / 50,
				innerBarHeight);
		TextRenderer.drawText(loadingText, GameState.screenWidth / 2, j
				+ innerBarHeight / 2, 3, 0);

		if (progress >= 50)
		{
			GameState.engine.beginLoad();
			GameState.engine.loadNext();
			GameState.engine.loadNext();
			GameState.engine.loadNext();
			GameState.engine.loadNext();
			GameState.engine.finishLoad();
			GameState.nextStage = 4;
			finished = true;
		}
	}

	public final void tick(int delta)
	{
		// progress counts calls rather than delta, so loading begins after 50 ticks whatever their
		// length.
		progress++;
	}
	
}
