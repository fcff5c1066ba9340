package dormerix.career;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import dormerix.core.GameHarness;
import dormerix.graphics.Draw;
import dormerix.ui.Screen;

/**
 * Money, upgrades, the missions' win and time-out checks, the lane hits and
 * the scaling of the obstacles' images.
 * The main menu stays the game's stage (gameMode 3), so the game loop leaves
 * the race to the test.
 */
public class GameplayRulesTest
{
	/**
	 * Kept current so GameScreen never is: the loop neither updates nor renders the engine, and
	 * each test drives Gameplay itself.
	 */
	private static Screen mainMenu;

	@BeforeClass
	public static void startGame()
	{
		GameHarness.startToMenu();
		mainMenu = Screen.getCurrent();
	}

	@Before
	public void freshCareer()
	{
		Career.reset();
	}

	/** A career race of the mission, ready to start (state 0). */
	private static void raceMission(int mission)
	{
		Gameplay.mode = 1;
		Gameplay.levelIndex = mission;
		Gameplay.start();
		Gameplay.loadResources();
		// Back to the menu so the game loop does not drive this race.
		Screen.setCurrent(mainMenu);
	}

	@Test
	public void moneyNeverDropsBelowZero()
	{
		assertEquals(500, Career.addMoney(500));
		assertEquals(300, Career.addMoney(-200));
		// 300 - 301 clamps to 0; addMoney returns the new balance.
		assertEquals(0, Career.addMoney(-301));
		assertEquals(0, Career.getMoney());
	}

	@Test
	public void upgradeCostRisesWithLevelStopsAtThreeAndNeedsTheMoney()
	{
		CareerLevel ski = Career.upgrades[1]; // upgrade cost 200
		Career.money = 2000;
		for (int level = 1; level <= 3; level++)
		{
			assertEquals(200 * level, ski.getUpgradeCost(0));
			ski.upgrade(0);
			assertEquals(level, ski.levels[0]);
		}
		// 2000 - 200 - 400 - 600 = 800, the exact cost of a fourth step.
		assertEquals(800, Career.money); // enough for a fourth step, but 3 is the top
		ski.upgrade(0);
		assertEquals(3, ski.levels[0]);
		assertEquals(800, Career.money);

		Career.money = 199;
		ski.upgrade(1); // 199 of 200
		assertEquals(0, ski.levels[1]);
		assertEquals(199, Career.money);
		Career.money = 200;
		ski.upgrade(1);
		assertEquals(1, ski.levels[1]);
		assertEquals(0, Career.money);
	}

	@Test
	public void eachMissionTypeIsWonByItsOwnFigureAndEndsAtItsTimeLimit()
	{
		// mission, left, centre, right distance, combo streak, near misses, ms raced, won, over
		int[][] rows = {
				// regular (0: 3 checkpoints, 90 s): only past 3 x 10000 units in all lanes
				{ 0, 10000, 10000, 10000, 99, 99, 0, 0, 0 },
				{ 0, 10000, 10000, 10001, 0, 0, 0, 1, 1 },
				// multi (3: a streak of 10, 60 s)
				{ 3, 99999, 0, 0, 9, 99, 0, 0, 0 },
				{ 3, 0, 0, 0, 10, 0, 0, 1, 1 },
				// single (4: 1 km in the left lane, 110 s)
				{ 4, 9999, 99999, 99999, 99, 99, 0, 0, 0 },
				{ 4, 10000, 0, 0, 0, 0, 0, 1, 1 },
				// bulk (5: 20 near misses, 90 s)
				{ 5, 99999, 0, 0, 99, 19, 0, 0, 0 },
				{ 5, 0, 0, 0, 0, 20, 0, 1, 1 },
				// bonus (6: 3 km in all, 140 s)
				{ 6, 10000, 10000, 9999, 99, 99, 0, 0, 0 },
				{ 6, 10000, 10000, 10000, 0, 0, 0, 1, 1 },
				// time-outs: 60 s for mission 3; 90 s + 2 x 25 s for mission 0 after 2 checkpoints
				{ 3, 0, 0, 0, 0, 0, 59999, 0, 0 },
				{ 3, 0, 0, 0, 0, 0, 60000, 0, 1 },
				{ 0, 0, 29999, 0, 0, 0, 139999, 0, 0 },
				{ 0, 0, 29999, 0, 0, 0, 140000, 0, 1 } };
		// Exactly 30 000 units is not yet past the third checkpoint. One km in a lane is 10 000
		// units. 29 999 units is two checkpoints, adding 2 x 25 s to the 90 s limit.
		for (int i = 0; i < rows.length; i++)
		{
			int[] row = rows[i];
			raceMission(row[0]);
			Level stats = Gameplay.stats;
			stats.leftDistance = row[1];
			stats.centerDistance = row[2];
			stats.rightDistance = row[3];
			stats.comboStreak = row[4];
			stats.comboCount = row[5];
			stats.elapsedTime = row[6];
			// One 16 ms step runs the win and time-out checks; state 2 means over, state 0 means
			// unchanged.
			Gameplay.update(16);
			String what = "row " + i;
			assertEquals(what + " won", row[7] == 1, Gameplay.won);
			assertEquals(what + " state", row[8] == 1 ? 2 : 0, Gameplay.state);
			// Neither a win nor a time-out explodes the jet-ski.
			assertEquals(what + " exploded", false, Gameplay.exploded);
		}
	}

	@Test
	public void obstacleHitsOnlyThePlayerInItsLaneUnlessProtected()
	{
		raceMission(3);
		Car player = Gameplay.player;
		// Obstacle and player lanes differ by up to 0.06 and still count as the same lane.
		float[] obstacleLanes = { -0.66F, 0.0F, 0.66F };
		float[] playerLanes = { -0.6F, 0.0F, 0.6F };
		for (int o = 0; o < 3; o++)
			for (int p = 0; p < 3; p++)
			{
				boolean hit = o == p;
				Gameplay.state = 1;
				Gameplay.exploded = false;
				player.targetPosition = playerLanes[p];
				// 0 leaves the player unprotected; the protected case below sets 1.
				player.gearTimer = 0;
				Obstacle obstacle = new Obstacle();
				obstacle.type = 2;
				obstacle.posX = obstacleLanes[o];
				String what = "obstacle " + o + " player " + p;
				assertEquals(what, hit ? 1 : 0, obstacle.checkHit());
				assertEquals(what, hit ? 2 : 1, Gameplay.state);
				assertEquals(what, hit, Gameplay.exploded);

				if (hit)
				{
					Gameplay.state = 1;
					Gameplay.exploded = false;
					// A positive gearTimer protects: no hit, and the race goes on.
					player.gearTimer = 1;
					assertEquals(what + " protected", 0, obstacle.checkHit());
					assertEquals(what + " protected", 1, Gameplay.state);
				}
			}
	}

	@Test
	public void scalingBlendsNeighbouringPixels()
	{
		Image blackWhite = Image.createRGBImage(new int[] { 0xFF000000, 0xFFFFFFFF }, 2, 1, true);
		int[] pixels = new int[4];
		Draw.scaleImage(blackWhite, 4, 1).getRGB(pixels, 0, 4, 0, 0, 4, 1);
		assertEquals(0xFF000000, pixels[0]);
		// Pixel 1 lies half way: 255 / 2 = 127 = 0x7F per channel.
		assertEquals("half way to the white pixel", 0xFF7F7F7F, pixels[1]);
	}
}
