package dormerix.core;

/**
 * A key press or release, queued by the canvas and handled on the game thread.
 */
public final class KeyEvent
{
	public int keyCode;
	/**
	 * true for a release, false for a press.
	 */
	public boolean released;

	public KeyEvent(int keyCode, boolean released)
	{
		this.keyCode = keyCode;
		this.released = released;
	}
}
