package dormerix.core;

/**
 * A pointer event, queued by the canvas and handled on the game thread.
 * 
 * Types: 1 = pressed, 0 = released, 3 = dragged.
 */
public final class PointerEvent
{
	public int x;
	public int y;
	public int type;

	public PointerEvent(int x, int y, int type)
	{
		this.x = x;
		this.y = y;
		this.type = type;
	}
}
