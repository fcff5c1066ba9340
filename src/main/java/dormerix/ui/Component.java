/*
 * A widget drawn from up to three images, whose flags choose which image appears and whether it
 * responds. Hit testing uses the normal image's bounds, so a component without one never registers
 * a touch.
 */
package dormerix.ui;

import javax.microedition.lcdui.Graphics;

import dormerix.graphics.CachedImage;
import dormerix.graphics.Draw;

/**
 * An image on a Screen that can be focused, selected, pressed and disabled.
 */
public class Component
{
	protected int x;
	protected int y;
	/**
	 * Any of the three images may be null; draw then shows nothing for that state.
	 */
	private CachedImage normalImage;
	private CachedImage selectedImage;
	private CachedImage disabledImage;
	private int id;
	private boolean focused = false;
	private boolean selected = false;
	private boolean pressed = false;
	private Screen listener;
	public boolean visible = true;
	public boolean enabled = true;
	public boolean highlighted = false;

	public Component(int x, int y, CachedImage normal, CachedImage selected, CachedImage disabled, int id)
	{
		this.x = x;
		this.y = y;
		this.normalImage = normal;
		this.selectedImage = selected;
		this.disabledImage = disabled;
		this.id = id;
	}

	public final int getId()
	{
		return id;
	}

	/**
	 * The bounds are half-open: at x 10 with a 40-pixel-wide image, px from 10 to 49 hits and 50
	 * misses.
	 */
	public boolean contains(int px, int py)
	{
		return visible && normalImage != null && px >= x && py >= y
				&& px < x + normalImage.getWidth() && py < y + normalImage.getHeight();
	}

	/**
	 * Draws the selected image while focused, selected or pressed, else the
	 * disabled or the normal one.
	 */
	public void draw()
	{
		if (!visible)
			return;
		CachedImage image = normalImage;
		// Focus, selection or press wins over disabled, so a disabled but focused component still
		// shows its selected image.
		if (focused || selected || pressed)
			image = selectedImage;
		else if (!enabled)
			image = disabledImage;
		// A null image for the chosen state draws nothing rather than falling back to another.
		if (image != null)
			Draw.drawCachedImage(image, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public final void setFocused(boolean focused)
	{
		this.focused = focused;
	}

	public final void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	/**
	 * Not final so subclasses can tie other state to presses, as ImageButton does with enabled.
	 */
	public void setPressed(boolean pressed)
	{
		this.pressed = pressed;
	}

	public final boolean isPressed()
	{
		return pressed;
	}

	public final void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public final void setHighlighted(boolean highlighted)
	{
		this.highlighted = highlighted;
	}

	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public final boolean isEnabled()
	{
		return enabled;
	}

	/**
	 * Both flags must hold; highlighted plays no part here.
	 */
	public final boolean isClickable()
	{
		return visible && enabled;
	}

	public final void setListener(Screen listener)
	{
		this.listener = listener;
	}
}
