package dormerix.career;

import dormerix.graphics.CachedImage;
import dormerix.graphics.ImageCache;

public final class Car {
	protected CachedImage[] frames;

	/**
	 * Animation frames for the dust effect.
	 */
	protected CachedImage[] dustFrames, dustFrames2;

	/**
	 * Frames of the head start effect.
	 */
	private CachedImage[] headstartFrames;

	/**
	 * Maximum speed of the car.
	 */
	protected float maxSpeed = 300.0f;

	/**
	 * Rate at which the speed rises towards its target.
	 */
	private float acceleration = 100.0f;

	/**
	 * Rate at which the speed falls towards its target (halved).
	 */
	private float deceleration = 150.0f;

	/**
	 * Timer that counts up once started and is cleared after 700 ms.
	 * 
	 * 0 to turn it off.
	 */
	private int boostTimer;

	/**
	 * Timer that counts up once started.
	 * 
	 * 0 to turn it off.
	 */
	private int turnTimer;

	/**
	 * Lane position of the car.
	 * 
	 * 0 is the middle lane.
	 */
	protected float position;

	/**
	 * Target position of the car. 
	 */
	protected float targetPosition;

	/**
	 * Current speed of the car.
	 */
	protected float speed;

	/**
	 * Target speed of the car.
	 */
	protected float targetSpeed;

	/**
	 * Object representing the car in the game world.
	 */
	protected Obstacle sprite;

	/**
	 * Countdown in milliseconds. The obstacles are respawned when it passes
	 * 800, and the car can't be hit while it is positive.
	 */
	public int gearTimer = -1;

	/**
	 * Countdown timer in milliseconds.
	 */
	private int shakeTimer = -1;

	private float distanceTimer;

	/**
	 * Lane change rate. The target position will readjust in this speed.
	 */
	private float laneChangeRate;

	/**
	 * Car movement mode.
	 * 
	 * 0 - setup 1 - game 2 - finished
	 */
	private int mode;

	/**
	 * Multiplier of the lane change speed. Recovers to 1 over time.
	 */
	private float speedFactor;

	/**
	 * Motion state, recreated on reset.
	 */
	private CarMotion motion;

	public final float getSpeed() {
		return speed;
	}

	public Car() {
		mode = 0;
		sprite = new Obstacle();
		sprite.width = 70.0f;
		sprite.height = 35;
		// The player's sprite has no obstacle type.
		sprite.type = -1;
		frames = new CachedImage[2];
		frames[0] = ImageCache.loadImageDefault("/gameplay/car"
				+ (Career.selectedCar + 1) + "_1.png");
		frames[1] = ImageCache.loadImageDefault("/gameplay/car"
				+ (Career.selectedCar + 1) + "_2.png");
		// Only the first frame is checked. If it is missing, both frames fall back to the first
		// car's images.
		if (frames[0] == null) {
			frames[0] = ImageCache. loadImageDefault("/gameplay/car1_1.png");
			frames[1] = ImageCache. loadImageDefault("/gameplay/car1_2.png");
		}
		dustFrames = new CachedImage[3];
		dustFrames[0] = ImageCache. loadImageDefault("/gameplay/dust1_1.png");
		dustFrames[1] = ImageCache. loadImageDefault("/gameplay/dust1_2.png");
		dustFrames[2] = ImageCache. loadImageDefault("/gameplay/dust1_3.png");
		dustFrames2 = new CachedImage[3];
		dustFrames2[0] = ImageCache. loadImageDefault("/gameplay/dust2_1.png");
		dustFrames2[1] = ImageCache. loadImageDefault("/gameplay/dust2_2.png");
		dustFrames2[2] = ImageCache. loadImageDefault("/gameplay/dust2_3.png");
		headstartFrames = new CachedImage[2];
		headstartFrames[0] = ImageCache. loadImageDefault("/gameplay/headstart_1.png");
		headstartFrames[1] = ImageCache. loadImageDefault("/gameplay/headstart_2.png");
		gearTimer = 0;
		shakeTimer = 0;
		laneChangeRate = 4.0f;
		speedFactor = 1.0f;
	}

	/**
	 * Sets the movement parameters and puts the car into setup mode.
	 */
	public final void setup(float maxSpeed, float laneChangeRate, float deceleration) {
		distanceTimer = 0.0f;
		targetPosition = 0.0f;
		// Acceleration is derived so that speed goes from 0 to maxSpeed in 4 seconds, for example
		// 300 gives 75 per second.
		acceleration = maxSpeed / 4.0f;
		this.deceleration = deceleration;
		this.maxSpeed = maxSpeed;
		boostTimer = 0;
		this.laneChangeRate = laneChangeRate;
		mode = 0;
	}

	/**
	 * Resets the car and puts it into game mode.
	 */
	public final void reset() {
		// Resets the virtual motion.
		motion = new CarMotion();

		// Initialize the physics variables.
		position = 0.0f;
		targetPosition = 0.0f;
		boostTimer = 0;
		speed = 0;
		mode = 1;
		shakeTimer = 0;
		gearTimer = 0;
		speedFactor = 1.0f;
	}

	/**
	 * Moves the car a lane to the right. Is ignored if the car is currently on the right lane.
	 */
	public final void moveRight() {
		// position jumps a whole 0.6 step at once and targetPosition follows it in update.
		// Requiring them equal blocks a new lane change until the previous one has finished. Lanes
		// are -0.6, 0 and 0.6.
		if (mode == 1 && position == targetPosition && position < 0.6f) {
			position = position + 0.6f;
		}
	}

	/**
	 * Moves the car a lane to the left. Is ignored if the car is currently on the left lane.
	 */
	public final void moveLeft() {
		if (mode == 1 && position == targetPosition && position > -0.6f) {
			position = position - 0.6f;
		}
	}

	/**
	 * Returns if the car's current position is less than the target position.
	 * 
	 * @return True if the car is currently in a position less than the target
	 *         position. False otherwise.
	 */
	public final boolean isBelowTarget() {
		return position < targetPosition;
	}

	/**
	 * Returns if the car's current position is greater than the target position.
	 * 
	 * @return True if the car is currently in a position greater than the
	 *         target position. False otherwise.
	 */
	public final boolean isAboveTarget() {
		return position > targetPosition;
	}

	/**
	 * Updates the car logic by one frame.
	 */
	public final void update() {
		// Only mode 2 stops updates; setup mode 0 still runs the timers and movement.
		if (mode == 2) {
			// Do nothing, the car is finished.
			return;
		}
		// The timer only advances once something sets it positive. It is cleared on the first
		// frame past 700 ms.
		if (boostTimer > 0) {
			boostTimer += Gameplay.frameDelta;
			if (boostTimer > 700) {
				// Reset the timer.
				boostTimer = 0;
			}
		}
		if (turnTimer > 0) {
			turnTimer += Gameplay.frameDelta;
		}
		if (speedFactor < 1.0f) {
			// Recovers 0.3 per second. From 0.4 it is back to 1 after 2 seconds.
			speedFactor += (0.3f * Gameplay.frameDelta) / 1000;
			if (speedFactor > 1.0f)
				speedFactor = 1.0f;
		}
		if (shakeTimer > 0) {
			shakeTimer -= Gameplay.frameDelta;
		}
		if (gearTimer > 0) {
			gearTimer -= Gameplay.frameDelta;
			// True only on the one frame where the countdown crosses 800, so the obstacles are
			// respawned once per gear run.
			if (gearTimer + Gameplay.frameDelta > 800 && gearTimer <= 800) {
				// Respawn the obstacles.
				Gameplay.obstacles.reset();
				Gameplay.obstacles.spawnWave();
				Gameplay.obstacles.spawnWave();
				Gameplay.obstacles.spawnWave();
			}
			if (gearTimer <= 0)
				gearTimer = 0;
		}
		// Move the target position towards the current position.
		if (position > targetPosition) {
			// For example, frameDelta 50, rate 4 and factor 1 move 0.2 per frame, so a 0.6 lane
			// change takes 3 frames.
			float deltaSpeed = (Gameplay.frameDelta / 1000.0f) * laneChangeRate
					* speedFactor;
			targetPosition += deltaSpeed;
			if (targetPosition > position)
				targetPosition = position;
		} else if (position < targetPosition) {
			float deltaSpeed = (Gameplay.frameDelta / 1000.0f) * laneChangeRate
					* speedFactor;
			targetPosition -= deltaSpeed;
			if (targetPosition < position)
				targetPosition = position;
		}

		// Compute target speed.
		if (mode == 2) {
			targetSpeed = 0;
		}
		
		// Both branches clamp at targetSpeed so a large frameDelta cannot overshoot it.
		if (speed < targetSpeed) {
			float delta = (Gameplay.frameDelta / 1000.0f) * acceleration;
			speed += delta;
			if (speed > targetSpeed)
				speed = targetSpeed;
		} else if (speed > targetSpeed) {
			// Slowing uses half the given rate, so a deceleration of 150 removes 75 speed per
			// second.
			float delta = (Gameplay.frameDelta / 1000.0f) * deceleration * 0.5f;
			speed -= delta;
			if (speed < targetSpeed)
				speed = targetSpeed;
		}

		// Update hero car sprite.
		sprite.posX = targetPosition;
		// The player always sits at the same depth; only its lane changes.
		sprite.posY = 15;
	}
	
	/**
	 * Ends the race. After this, {@link #update()} does nothing.
	 */
	public final void finish() {
		mode = 2;

	}

	public final Obstacle getSprite() {
		return sprite;
	}
}
