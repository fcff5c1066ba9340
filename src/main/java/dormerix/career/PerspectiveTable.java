package dormerix.career;

final class PerspectiveTable {
	/**
	 * Height of the screen, in pixels.
	 */
	private int screenHeight = 320;

	/**
	 * Horizontal position of the screen (in upper left corner), in pixels.
	 */
	private int centerX = 0;

	/**
	 * Y position of the horizon, in pixels, relative to the screen.
	 * */
	private int horizonY = 105;

	/**
	 * Height of the camera, relative to the ground. Used for computing the
	 * perspective transforms.
	 */
	private int cameraHeight = 150;

	/**
	 * Defines how many rows does the screen consists of. Rows are not real rows
	 * physically located on the screen. Each row is a different horizontal plane
	 * of area, with different perspective scales (size and X position is
	 * affected by this).
	 */
	public int rowCount = 100;

	/**
	 * Scale of the table. The size of the obstacle sprites is multiplied by
	 * this amount.
	 */
	public float scale = 1.0f;

	/**
	 * Array of distance table. Will be initialized when {@link #init} is
	 * called.
	 */
	private float[] rowDistances = null;

	/**
	 * Scale used during row scale building. Set to 1 in {@link #init}.
	 */
	private float nearScale = 1.0f;

	/**
	 * Scale used during row scale building. Set to 0.1 in {@link #init}.
	 */
	protected float farScale = 0.1f;

	/**
	 * Used for building scales. This is the difference in scales of two
	 * subsequent rows.
	 */
	private float scaleStep;

	/**
	 * Array of scale table. Will be initialized when {@link #init} is called.
	 */
	public float[] rowScales;

	/**
	 * Maximum distance that can be seen in this view. Anything past this
	 * distance should be invisible.
	 */
	protected float maxDistance;

	/**
	 * Creates and initializes the perspective table to defaults.
	 */
	public PerspectiveTable() {
		horizonY = 105;
		cameraHeight = 150;
		scale = 1.0f;
		nearScale = 1.0f;
		farScale = 0.1f;
		// Uses the default 100 rows until init replaces it.
		scaleStep = (nearScale - farScale) / rowCount;
		rowDistances = null;
	}

	/**
	 * Returns the index of the {@link #rowDistances} array that is in front of
	 * the current distance (or -100, if it was not found (out of range))
	 * 
	 * @param distance
	 *            World distance to be searched.
	 * @return Index of the first index of {@link #rowDistances} that is greater
	 *         than the distance, or -100, if not found.
	 */
	final int indexOf(float distance) {
		// Row 0 has distance 0, so any negative distance returns 0. Distances of maxDistance or
		// more return -100.
		for (int i = 0; i < rowCount; i++) {
			if (rowDistances[i] > distance) {
				// The distance to check is near to this.
				return i;
			}
		}
		return -100;
	}

	/**
	 * Initializes the distance and scale arrays. Only the screen height is taken
	 * from the parameters; the other values are fixed.
	 * 
	 * @param height
	 *            Height of the screen.
	 */
	public final void init(int width, int height, int rows, int horizon, int camera,
			float s) {
		screenHeight = height;
		// These fixed values replace the passed arguments. rowCount must stay below horizonY so
		// the divisor below stays positive.
		horizonY = 116;
		cameraHeight = 85;
		rowCount = 112;
		scale = 1.4f;

		nearScale = 1.0f;
		farScale = 0.1f;
		// 0.9 / 112, about 0.00804, so the last row scales to about 0.108.
		scaleStep = (nearScale - farScale) / rowCount;

		// Init the distance array.
		int horizonPos = horizonY;
		rowDistances = new float[rowCount];
		for (int i = 0; i < rowCount; i++) {
			int currentPos = i;
			// Distance grows with the row, for example row 0 gives 0, row 58 gives 85 * 58 / 58 =
			// 85 and row 111 gives 85 * 111 / 5 = 1887. indexOf relies on this ascending order.
			float distance = (float) (cameraHeight * currentPos)
					/ (horizonPos - currentPos);
			rowDistances[i] = distance;
		}
		// Set the maximal distance value.
		maxDistance = rowDistances[rowCount - 1];

		// Init the scale array.
		rowScales = new float[rowCount];
		for (int i = 0; i < rowCount; i++) {
			rowScales[i] = nearScale - i * scaleStep;
		}
	}

	/**
	 * Returns the final size of an object being at the passed Z position, if
	 * its original size is 'scale'.
	 * 
	 * @param scale
	 *            Original scale of the object.
	 * @param distance
	 *            Distance value of the object.
	 * 
	 * @return Size scale of the object being in a Z coordinate of 'distance'
	 *         given that its original scale is "scale", or -1 if the distance
	 *         is out of range.
	 */
	final float scaleAt(float scale, float distance) {
		int row = indexOf(distance);
		if (row < 0) {
			return -1.0f;
		} else {
			return rowScales[row] * scale;
		}
	}

	/**
	 * Computes the screen offset of an object at the given distance. Use
	 * {@link #scaleAt(float, float)} for the size.
	 * 
	 * @param scale
	 *            Scale of the obstacle.
	 * @param distance
	 *            Distance from the camera.
	 * @return Screen offset of the object, or -1 if the distance is out of
	 *         range.
	 * @see #scaleAt(float, float)
	 */
	final float offsetAt(float scale, float distance) {
		int row = indexOf(distance);
		if (row < 0) {
			return -1.0f;
		} else {
			// For example, height 320, row 10 and scale 50 give 320 - 10 - 50 * 0.9196, about 264.
			return screenHeight - row - scale * rowScales[row];
		}
	}

}
