package dormerix.ui;

import dormerix.core.GameState;
import dormerix.core.TextRenderer;
import dormerix.graphics.Draw;

import java.util.Vector;

/**
 * TextMenu draws a block of wrapped text centred inside a clipped rectangle.
 * 
 */
public final class TextMenu
{

	private int x;
	private int y;
	private int width;
	private int height;
	private boolean enabled=false;
	private int scrollOffset=0;
	private Vector items = new Vector();
	private int index = 0;
	private boolean centered = false;
	public final int getY() 
	{
		return y;
	}
	public final void setBounds(boolean centered,int x,int y,int width,int height) 
	{
		this.x=x;
		this.y=y;
		this.width=width;
		this.height=height;
		this.centered=centered;
	}
	public final void setText(String s) 
	{
		// The text is wrapped to the screen width first, then rewrapped to the box width.
		items = TextRenderer.wrapText(s, "+", GameState.screenWidth, 0);
		items = TextRenderer.wrapText(s, "+", width, 0);
	}
	public final void draw() 
	{
		int lineHeight = GameState.getFont(0).getLineHeight();
		int textHeight = lineHeight*items.size();
		int scroll = 0;
		if (!centered) 
		{
			// When not centered, the block is centred vertically: height 100 with 3 lines of 20
			// gives 20. It goes negative when the text is taller than the box.
			scroll = ( this.height- textHeight) / 2;
		}
		Draw.setClip(this.x,this.y, width, height);
		for (int i = 0; i < items.size(); i++) 
		{
			int py = this.y+i * lineHeight + scroll;
			// Lines are skipped only when they start off screen; the clip trims them at the box
			// edges.
			if (py < 0 || py > GameState.screenHeight)
				continue;

			if (!centered) 
			{
				System.out.println(">>"+this.x+","+(this.width/2));
			} 
			// 17: horizontally centred, top aligned
			TextRenderer.drawText(
					(String) items.elementAt(i), this.x+this.width/2, py,
					17, 0);

		}
		
		// The full-screen clip is restored for whatever draws next.
		Draw.setClip(0, 0, GameState.screenWidth,
				GameState.screenHeight);

	}

}
