/*
 * In-race HUD screen where paint does nothing and update draws everything each frame from the
 * shared Gameplay stats and Career items: score, distance, speed, time left, elapsed time, a
 * blinking time-up message and, in career mode, a progress bar toward the level target. tick
 * accumulates the time used for blinking, and releasing the right soft key opens the pause menu.
 */
package dormerix.screens;

import javax.microedition.lcdui.Canvas;

import dormerix.career.Career;
import dormerix.career.CareerItem;
import dormerix.career.Gameplay;
import dormerix.core.GameState;
import dormerix.core.KeyEvent;
import dormerix.core.TextRenderer;
import dormerix.graphics.CachedImage;
import dormerix.graphics.Draw;
import dormerix.graphics.ImageCache;
import dormerix.system.Assets;
import dormerix.system.OptionsScreen;
import dormerix.ui.Screen;

public final class GameScreen extends Screen
{
	private CachedImage timeIcon = null;
	private CachedImage distanceIcon = null;
	private CachedImage speedIcon = null;
	private CachedImage elapsedIcon = null;
	private int ticks2;

	public GameScreen()
	{
		result = 1001;

		timeIcon = ImageCache.loadImageDefault("/hud_element_time.png");
		distanceIcon = ImageCache.loadImageDefault("/hud_element_b.png");
		speedIcon = ImageCache.loadImageDefault("/hud_element_a.png");
		elapsedIcon = ImageCache.loadImageDefault("/hud_element_d.png");

		/* Initialize soft buttons */
		initSoftKeys(null, null, Assets.pauseIcon, Assets.pauseIconSelected);
	}

	public final void paint()
	{
	}

	public final void tick(int delta)
	{
		ticks += delta;
		ticks2 += delta;
	}

	public final void update()
	{
		int i = GameState.screenWidth / 100;
		int j = GameState.screenWidth - i;

		// Display score
		int score = (int)Gameplay.stats.score;
		TextRenderer.drawText(GameState.font.format(Integer.toString(score)),
		j, i, 24, 0);
		
		// Display distance travelled
		float curdist = Gameplay.stats.leftDistance + Gameplay.stats.centerDistance + Gameplay.stats.rightDistance;
		// Distance units are shown as kilometres by dividing by 10000 and truncating to two
		// decimals: 12345 units gives 1.2345, then 123, then 1.23 km.
		float distP = ((int) ((curdist / 10000f) * 100)) / 100f;
		int j2 = GameState.screenWidth - i;
		int k2 = i + (2 * GameState.font.getHeight() + distanceIcon.getHeight()
				/ 2);
		Draw.drawCachedImage(distanceIcon, j2, k2, 10);
		int i1 = GameState.screenWidth - i - (3 * distanceIcon.getWidth() / 4);
		int j1 = k2 + (distanceIcon.getHeight() / 2);
		TextRenderer.drawText(GameState.font.format(distP + "km"), i1,
				j1, 40, 0);

		// Display cur speed
		float curspeed = Gameplay.player.getSpeed();
		// Speed is divided by 2.3 and truncated to two decimals the same way before display.
		float speedP = ((int) ((curspeed / 2.3f) * 100)) / 100f;
		int j3 = GameState.screenWidth - i;
		int l2 = i
				+ (2 * GameState.font.getHeight() + distanceIcon.getHeight())
				+ (speedIcon.getHeight() / 2);
		Draw.drawCachedImage(speedIcon, j3, l2, 10);
		int m2 = GameState.screenWidth - i - (3 * speedIcon.getWidth() / 4);
		int i2 = l2 - (speedIcon.getHeight() / 2);
		TextRenderer.drawText(GameState.font.format(speedP + "km/h"), m2, i2,
				24, 0);

		/* Display time left */
		if (Gameplay.mode != 0)
		{
			// Outside career mode the countdown starts from 120 seconds. Career levels use their
			// own timeLimit, and checkpoint levels add 25 seconds for each whole 10000 distance
			// units, so a 60-second limit after 25000 units and 40 seconds elapsed shows 70.
			int k = 120 - (Gameplay.stats.elapsedTime / 1000);

			if (Gameplay.mode == 1)
			{
				if (Career.items[Gameplay.levelIndex].type == CareerItem.TYPE_CHECKPOINTS)
				{
					float curdist1 = Gameplay.stats.leftDistance + Gameplay.stats.centerDistance + Gameplay.stats.rightDistance;
					int curdisti = (int) (curdist1 / 10000f);
					k = ((Career.items[Gameplay.levelIndex].timeLimit + (curdisti * 25)) - (Gameplay.stats.elapsedTime / 1000));
				} else
					k = (Career.items[Gameplay.levelIndex].timeLimit - (Gameplay.stats.elapsedTime / 1000));
			}

			if (k < 0)
				k = 0;

			int k1 = i + (timeIcon.getHeight() / 2);
			Draw.drawCachedImage(timeIcon, i, k1, 6);
			int l1 = i + (timeIcon.getWidth() );
			TextRenderer.drawText(GameState.font.format(k + "s"), l1,
					k1, 6, 0);
		}

		/* Display time elapsed */
		float f = Gameplay.stats.elapsedTime / 1000F;
		int n1 = i + (timeIcon.getHeight()) + (GameState.font.getHeight())
				+ (elapsedIcon.getHeight());
		Draw.drawCachedImage(elapsedIcon, i, n1, 36);
		int n2 = i + (3 * elapsedIcon.getWidth() / 4);
		TextRenderer.drawText(GameState.font.format(f + "s"), n2,
				n1, 36, 0);

		if (Gameplay.mode != 0) /* Display time-up message */
		{
			if (Gameplay.state == 2)
			{
				// The message shows only when time ran out without a win or explosion, and it
				// blinks: it is visible while ticks modulo 400 is above 200 and hidden otherwise.
				if (!Gameplay.won && !Gameplay.exploded && ((ticks % 400) > 200))
				{
					String s1 = GameState.strings.getString(OptionsScreen.languageIndex, "TID_TIMEUP");
					TextRenderer.drawText(s1, GameState.screenWidth / 2,
							GameState.screenHeight / 2, 3, 0);
				}

			}
		}

		/* Display progress bar (in career mode) */
		if (Gameplay.mode == 1)
		{
			 
			// f2 is the fraction of the target still remaining and f4 the fraction done. A level
			// type not matched below leaves f2 at 0, so the bar draws full.
			float f2 = 0;
			float f4 = 0;

			if (Career.items[Gameplay.levelIndex].type == CareerItem.TYPE_CHECKPOINTS)
			{
				f2 = ((Career.items[Gameplay.levelIndex].target - distP)/Career.items[Gameplay.levelIndex].target);
			}
			else if (Career.items[Gameplay.levelIndex].type == CareerItem.TYPE_COMBO)
			{
				f2 = ((float) Career.items[Gameplay.levelIndex].target - Gameplay.stats.comboStreak)/Career.items[Gameplay.levelIndex].target;
			}
			else if (Career.items[Gameplay.levelIndex].type == CareerItem.TYPE_DISTANCE)
			{				
				f2 = (Career.items[Gameplay.levelIndex].target - distP)/Career.items[Gameplay.levelIndex].target;
			}
			else if (Career.items[Gameplay.levelIndex].type == CareerItem.TYPE_NEAR_MISS)
			{
				float laneDistance = Gameplay.stats.leftDistance;
				f2 = ((float) Career.items[Gameplay.levelIndex].target - Gameplay.stats.comboCount)/Career.items[Gameplay.levelIndex].target;
			}
			else if (Career.items[Gameplay.levelIndex].type == CareerItem.TYPE_OPPOSITE_LANE)
			{
				
				// Only the left-lane distance counts toward opposite-lane levels, converted to km
				// with the same two-decimal truncation.
				float laneDist = Gameplay.stats.leftDistance ;
				float distP_C = ( laneDist/ 10000f);
				System.out.println("Lanes distance = " + Gameplay.stats.leftDistance + "  " + Gameplay.stats.centerDistance + "  " + Gameplay.stats.rightDistance);
				int distPi_C = (int) (distP_C*100);
				 distP_C = distPi_C/100f;
				f2 = ((Career.items[Gameplay.levelIndex].target - distP_C)/Career.items[Gameplay.levelIndex].target);
			}
			
			f4 = 1.0F - f2;

			// The bar is a third of the screen wide and a tenth of that tall, centred
			// horizontally, one bar-height from the top. On a 240-pixel screen it is 80 by 8 at x
			// 80, and its red fill spans f4 of the 78-pixel interior.
			int i5 = GameState.screenWidth / 3;
			int k5 = i5 / 10;
			int j5 = GameState.screenWidth / 2 - i5 / 2;
			int j4 = k5;
			Draw.fillRectColor(0, j5, j4, i5, k5);
			Draw.fillRectColor(0xff0000, j5 + 1, j4 + 1,
					(int) (f4 * ((float) i5 - 2.0F)), k5 - 2);

			if (Career.items[Gameplay.levelIndex].type == CareerItem.TYPE_CHECKPOINTS)
			{
				// Checkpoint levels get a divider at each interior checkpoint: a target of 4 draws
				// lines at 1/4, 2/4 and 3/4 of the bar, which is x 100, 120 and 140 in the example
				// above.
				float f6 = 1.0F / Career.items[Gameplay.levelIndex].target;

				for (int k3 = 1; k3 < Career.items[Gameplay.levelIndex].target; k3++)
					Draw.drawLine(8947848, j5
							+ (int) ((float) k3 * f6 * (float) i5), j4, j5
							+ (int) ((float) k3 * f6 * (float) i5), j4 + k5);

			}
		}
	}

	public final boolean down()
	{
		// Reached on release of the right soft key; pushes a new PauseMenu with this screen set as
		// its parent.
		Screen screen;
		screen = new PauseMenu();
		screen.setParent(this);
		Screen.setCurrent(screen);

		return true;
	}

	public final boolean handleKeyEvent(KeyEvent keyevent)
	{
		// Presses clear any selection, then send the soft keys to pressLeft or pressRight and
		// every other key to onKey. Releases send the left and right soft keys to up and down.
		if (!keyevent.released)
		{
			clearSelection();
			
				if (keyevent.keyCode == GameState.softKeyLeft)
					return pressLeft();
				if (keyevent.keyCode == GameState.softKeyRight)
					return pressRight();
			
			
			return onKey(keyevent.keyCode);
		} else
		{
			int j = keyevent.keyCode;
			

			
				if (keyevent.keyCode == GameState.softKeyLeft)
					return up();
				if (keyevent.keyCode == GameState.softKeyRight)
					return down();
				
			
			return false;
		}

	}

	public final boolean onKey(int keyCode)
	{
		// Pound, star, 0 and 5 are consumed with no action so they report as handled; any other
		// key returns false.
		if(keyCode == Canvas.KEY_POUND)
		{
			return true;
		}
		if(keyCode == Canvas.KEY_STAR)
		{
			return true;
		}
		
		if(keyCode == Canvas.KEY_NUM0)
		{
			return true;
		}
		
		if(keyCode == Canvas.KEY_NUM5)
		{
			return true;
		}
		return false;
	}

	public final boolean activate(int id, boolean pressed)
	{
		if (super.activate(id, pressed))
			return true;
		if (pressed && !pressed)
			clearSelection();
		return false;
	}
}
