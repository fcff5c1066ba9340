/*
 * Wraps one shared Random: init swaps in a fresh unseeded one, and setSeed makes later nextInt
 * draws repeatable.
 */
package dormerix.core;

import java.util.Random;

/**
 * The game's source of chance.
 */
public final class Rng
{
	private static Random random = new Random();

	public static void init()
	{
		random = new Random();
	}

	public static void setSeed(int seed)
	{
		random.setSeed(seed);
	}

	public static int nextInt(int bound)
	{
		return random.nextInt(bound);
	}
}
