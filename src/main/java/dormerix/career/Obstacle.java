package dormerix.career;

import dormerix.graphics.CachedImage;
import dormerix.graphics.ImageCache;
import java.util.Vector;

public final class Obstacle {
	private static String[] imageNames = { "/gameplay/car_lr.png",
			"/gameplay/car_lr.png", "/gameplay/car_m.png",
			"/gameplay/car_lr_1.png", "/gameplay/car_lr_2.png",
			"/gameplay/car_m_1.png", "/gameplay/checkpoint.png",
			"/gameplay/checkpoint.png", "/gameplay/checkpoint.png", };

	// World width of each type.
	private static int[] widths = { 100, 100, 100, 100, 100, 100, 100, 100,
			100 };

	// World height of each type.
	private static int[] heights = { 50, 50, 50, 50, 50, 50, 50, 50, 50 };

	// Initial state of each type; any non-zero value becomes 2.
	private static int[] initialStates = { 1, 0, 0, 1, 0, 0, 0, 0, 0 };

	private static int[] scaledX = new int[CachedImage. defaultSize + 1];

	private static int[] scaledY = new int[CachedImage. defaultSize + 1];

	/**
	 * Array of all possible scale values of sprites.
	 */
	private static float[] scales;

	/**
	 * Horizontal speed of the obstacle.
	 */
	public float speedX;

	/**
	 * Lane position of the obstacle. Negative is the left side, 0 the middle
	 * and positive the right side.
	 */
	public float posX;

	/**
	 * World position of the obstacle along the road.
	 */
	public float posY;

	/**
	 * Width of this obstacle.
	 */
	public float width;

	/**
	 * Height of this obstacle.
	 */
	public float height;

	/**
	 * Image used by this obstacle on rendering. This is capable of storing
	 * frames for different scales.
	 */
	public CachedImage image;

	/**
	 * Type of obstacle.
	 */
	public int type = -1;

	public int state = 0;

	/**
	 * Initializes the table for obstacle scaling.
	 * 
	 * Should be called after initialization of the Perspective table.
	 */
	public static void initScales() {
		scales = new float[CachedImage.scaleSize + 1];
		// Integer division. For example, 112 rows and a scaleSize of 10 give a step of 11, so
		// entry 10 reads row 110.
		int step = Gameplay.layout.rowCount / CachedImage.scaleSize;
		for (int i = 0; i <= CachedImage.scaleSize; i++) {
			int index = 0 + (i * step);
			if (index >= Gameplay.layout.rowCount) {
				index = Gameplay.layout.rowCount - 1;
			}
			// rowScales falls from 1 toward farScale, so scales rises from 0. scaleIndex depends
			// on this ascending order.
			scales[i] = 1.0f - Gameplay.layout.rowScales[index];
		}
	}

	/**
	 * Returns the index of the 'scales' array of the current rendered scale.
	 * 
	 * @param scale
	 *            Scale value to be checked.
	 * @return Index of the entry of 'scales' closest to the given scale.
	 */
	public static int scaleIndex(float scale) {
		float nearestDiff = Gameplay.layout.farScale;
		int imageIndex = CachedImage. scaleSize;
		for (int i = 0; i <= CachedImage. scaleSize; i++) {
			float currentScale = scales[i];
			if (scale <= currentScale) {
				if (i == 0) {
					return i;
				} else {
					// The lower entry is chosen only when it is clearly closer. For example, with
					// entries 0.2 and 0.3 and scale 0.23, 0.045 < 0.07 picks 0.2.
					if (1.5f * (scale - scales[i - 1]) < (currentScale - scale)) {
						return i - 1;
					} else {
						return i;
					}
				}
			}
		}
		// Scales past the largest entry use the last index.
		return CachedImage. scaleSize;
	}

	private static Vector pool;

	/**
	 * Creates and initializes an obstacle sprite from the pool.
	 */
	public static Obstacle obtain(int obstacleType, float x, float z, float y) {
		Obstacle newObstacle;
		if (pool != null && pool.size() > 0) {
			newObstacle = (Obstacle) pool.elementAt(0);
			pool.removeElementAt(0);
		} else {
			newObstacle = new Obstacle();
		}
		newObstacle.posX = x;
		newObstacle.speedX = 0;
		newObstacle.posY = y;
		newObstacle.width = Obstacle.widths[obstacleType];
		newObstacle.height = Obstacle.heights[obstacleType];
		newObstacle.state = Obstacle.initialStates[obstacleType];
		String image = Obstacle.imageNames[obstacleType];
		newObstacle.type = obstacleType;
		if (image != null) {
			if (newObstacle.state > 0) {
				newObstacle.state = 2;
			}
			// Frames are cached by file name, so all obstacles sharing an image share one set of
			// scaled frames.
			if ((newObstacle.image = ImageCache.findImage(image)) != null) {
				// Already loaded.
			} else {
				// Not cached yet: build a scaled frame for each scale step.
				CachedImage. defaultSize = CachedImage. scaleSize;
				// Prepare the scaled sizes.
				float maxRate = Gameplay.layout.farScale;
				int count = CachedImage. defaultSize;
				for (int i = 0; i <= CachedImage. defaultSize; i++) {
					scaledX[i] = (int) (Gameplay.layout.scale * newObstacle.width
							* Obstacle.scales[i]);
					scaledY[i] = (int) (Gameplay.layout.scale * newObstacle.height
							* Obstacle.scales[i]);
				}

				// Create the image!
				newObstacle.image = ImageCache.loadImage(image, 0, 1, scaledX,
						scaledY);
			}
		}
		return newObstacle;
	}

	/**
	 * Tests if this object hits the player.
	 * 
	 * @return 1 if the player was hit and the race was finished, 0 otherwise.
	 */
	public final int checkHit() {
		boolean hit = false;
		// Only types 0 to 5 can hit the player; types 6 to 8 use the checkpoint image.
		if (type < 0 || type > 5) {
			return 0;
		}
		// Check if the player is on near this position.
		if (posX < 0) {
			if (Gameplay.player.targetPosition < -0.33f) {
				hit = true;
			}
		} else if (posX == 0) {
			// Middle lane.
			if (Gameplay.player.targetPosition > -0.33f
					&& Gameplay.player.targetPosition < 0.33f) {
				hit = true;
			}
		} else if (posX > 0) {
			if (Gameplay.player.targetPosition > 0.33f) {
				hit = true;
			}
		}

		// Check the player car's position.
		if (hit == true) {
			// A positive gearTimer makes the player immune.
			if (Gameplay.player.gearTimer <= 0) {
				// Fail!
				Gameplay.finish(true);
				return 1;
			}
		}
		return 0;
	}

	/**
	 * Initializes the pool of obstacle objects.
	 */
	public static void initPool(int displayObjectCount) {
		pool = new Vector();
		// The pool is always filled with 100 objects whatever count is passed.
		int count = 100;
		for (int i = 0; i < count; i++) {
			Obstacle newObst = new Obstacle();
			pool.addElement(newObst);
		}
	}

	/**
	 * Places this object to the pool again.
	 * 
	 * @param obstacle
	 *            Object recycled.
	 */
	public static void recycle(Obstacle obstacle) {
		// The pool holds at most 100; further recycled objects are dropped.
		if (pool != null && pool.size() < 100) {
			pool.addElement(obstacle);
		}
	}
}
