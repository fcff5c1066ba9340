package dormerix.ui;

import dormerix.graphics.CachedImage;

/**
 * An arrow button. It is enabled only while pressed, which is how
 * ScrollList keeps scrolling until it lets go of it.
 */
public final class ImageButton extends Component
{
	private float direction;

	public ImageButton(int x, int y, CachedImage normal, CachedImage pressed, int id)
	{
		super(x, y, normal, pressed, normal, id);
		enabled = false;
	}

	public final void setPressed(boolean pressed)
	{
		super.setPressed(pressed);
		enabled = pressed;
	}

	public final void setDirection(float direction)
	{
		this.direction = direction;
	}
}
