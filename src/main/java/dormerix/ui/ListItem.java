/*
 * A menu row that draws its image, then its text centred horizontally on the screen and vertically
 * on the row.
 */
package dormerix.ui;

import javax.microedition.lcdui.Graphics;

import dormerix.core.GameState;
import dormerix.core.TextRenderer;
import dormerix.graphics.CachedImage;

/**
 * A row of a PagedMenu: its image with its text centred on it.
 */
public final class ListItem extends Component
{
	private String text = "";
	private int index;
	private int height;

	public ListItem(int x, int y, CachedImage normal, CachedImage selected, CachedImage disabled, int id)
	{
		super(x, y, normal, selected, disabled, id);
		// With no normal image the row counts as 20 pixels tall, so its text still centres.
		height = normal != null ? normal.getHeight() : 20;
	}

	public final void draw()
	{
		if (!visible)
			return;
		super.draw();
		// The text is centred on the screen's middle, not on the item's x, so rows are assumed to
		// span the width.
		TextRenderer.drawText(text, GameState.screenWidth / 2, y + height / 2,
				Graphics.HCENTER | Graphics.VCENTER, 0);
	}

	public final void setText(String text)
	{
		this.text = text;
	}

	public final void setIndex(int index)
	{
		this.index = index;
	}

	/**
	 * Lets the menu move rows as it pages or scrolls.
	 */
	public final void setY(int y)
	{
		this.y = y;
	}
}
