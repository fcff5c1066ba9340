package dormerix.engine;

import dormerix.core.KeyEvent;
import dormerix.core.PointerEvent;

/**
 * The race engine as GameState and LoadingScreen drive it: a staged load,
 * then update and render once a frame.
 */
public abstract class Engine
{
	public abstract int initialize();

	public abstract int release();

	public abstract int loadNext();

	public abstract int start();

	public abstract void update(long time);

	public abstract void render();

	public abstract void onPointer(PointerEvent event);

	public abstract void onKey(KeyEvent event);

	/**
	 * Begins a new staged load.
	 */
	public final void beginLoad()
	{
		release();
	}

	/**
	 * Starts the race once it is loaded.
	 */
	public final void finishLoad()
	{
		start();
	}
}
