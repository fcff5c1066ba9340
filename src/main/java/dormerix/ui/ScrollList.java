/*
 * Abstract screen that shows wrapped text inside a clipped rectangle and, when the text is taller
 * than it, scrolls with up and down arrow buttons. setText wraps the text and decides whether
 * scrolling applies. tick moves scrollOffset toward the top or bottom limit while the matching
 * arrow is highlighted. update draws each line shifted by that offset. Key handlers either press
 * the arrows or finish the screen through the soft buttons.
 */
package dormerix.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import dormerix.core.GameState;
import dormerix.core.TextRenderer;
import dormerix.graphics.Draw;
import dormerix.system.Assets;

public abstract class ScrollList extends Screen
{
	private Vector items = new Vector();
	private int textHeight = 0;
	private int scrollOffset = 0;
	private boolean scrollable = false;
	private int lastTouch = 0;
	private boolean wrapped = false;


	public ScrollList( int posX, int posY, int wid, int hei,boolean scrollable)
	{
		this.scrollable=scrollable;
		setActive(this.scrollable);

		offsetX = posX;
		contentTop = posY;
		contentWidth = wid;
		contentHeight = hei;

	    // The arrows get ids 100 (up) and 101 (down), which tick and the press handlers look up.
	    // Both are centred horizontally and sit a quarter of an arrow width outside the content
	    // area.
	    if (this.scrollable)
	    {
	        ImageButton b = new ImageButton(GameState.screenWidth / 2 - Assets.arrowUp.getWidth() / 2,
                                            contentTop - Assets.arrowUp.getWidth() - Assets.arrowUp.getWidth() / 4,
                                            Assets.arrowUp, Assets.arrowUpActive, 100);

	        b.setListener(this);
			b.setDirection(1.0F);
	        addComponent(b);
	        b.setHighlighted(false);

	        b = new ImageButton( GameState.screenWidth/2-Assets.arrowUp.getWidth()/2,
	                                        contentTop+contentHeight+Assets.arrowUp.getWidth()/4,
	                                        Assets.arrowDown, Assets.arrowDownActive, 101);

	        b.setListener(this);
			b.setDirection(-1.0F);
	        addComponent(b);
	        b.setHighlighted(false);
	    }

	}


	public final void tick(int tdelta)
	{
		super.tick(tdelta);

		if(scrollable)
		{
	        Component b = getComponent( 100 );
	        if (b != null)// arrow up
	        {
	            if( b.highlighted == false && scrollOffset < 0 )
	                b.setHighlighted( true );
	        }

	        // scrollOffset is zero at the top and negative when scrolled. Each tick moves it by
	        // tdelta/10 pixels, so a 33 ms tick moves 3 pixels and a tick under 10 ms moves
	        // nothing.
	        if( b != null && b.visible==true && b.highlighted==true && b.enabled == true )
	        {
	            if (scrollOffset < 0)
	            {
				// scroll up
	                scrollOffset += tdelta / 10;
	                if (scrollOffset > 0)
						scrollOffset = 0;
	            }
	        else
	            {
	                // At the limit the arrow is switched off; it is highlighted again only once
	                // the offset leaves that limit.
	                b.setHighlighted(false);
	                b.setPressed(false);
	            }
	        }

	        // Lowest offset, which brings the last line into view. With 20-pixel lines, 12 lines
	        // and a 100-pixel area, 5 lines fit and maxOffset is -140.
	        int maxOffset = -GameState.getFont(0).getLineHeight() * ( items.size() -  contentHeight/GameState.getFont(0).getLineHeight() );

	        b = getComponent( 101 );
	        if (b != null)// arrow down
			{
				if( b.highlighted == false && scrollOffset > maxOffset )
	                b.setHighlighted( true );
	        }
	        if(b != null && b.visible==true && b.highlighted == true && b.enabled == true)
	        {
	            if (scrollOffset > maxOffset)
	            {
	                // scroll down
	                scrollOffset -= tdelta / 10;
	                if (scrollOffset < maxOffset)
	                    scrollOffset = maxOffset;
	            }else
	            {
	                b.setHighlighted(false);
	                b.setPressed(false);
	            }

	        }
		}
 
	}

	public void layout()
	{
	}

    public final void setText( String text )
    {
         items = TextRenderer.wrapText( text, "+", contentWidth, 0);
         // This first estimate subtracts the ascent: 5 lines of 20 pixels with ascent 15 give 85,
         // which fits a 100-pixel area, so no scrolling. When scrolling is needed, the height is
         // recomputed without the subtraction.
         textHeight = items.size() * GameState.getFont(0).getLineHeight() - GameState.getFont(0).getAscent();

		 scrollable = textHeight > contentHeight;
		 active = scrollable;

		 if (scrollable)
		 {
			 items = TextRenderer.wrapText( text, "+", contentWidth, 0);
			 textHeight = items.size() * GameState.getFont(0).getLineHeight();
		 }

	}

	public void update()
	{
		int lineHeight =GameState.getFont(0).getLineHeight();

		// Text that fits is centred vertically, so 3 lines of 20 pixels in 100 pixels start 20
		// pixels down.
		int ofs = !scrollable ? (contentHeight - lineHeight*items.size())/2:0;

		Draw.setClip(offsetX,contentTop,contentWidth,contentHeight);

		for (int i = 0; i < items.size(); i++)
		{
			int iy = contentTop + i * lineHeight + scrollOffset+ofs;
			// Lines whose top is off screen are skipped, while the clip hides anything outside the
			// content area.
			if (iy < 0 || iy > GameState.screenHeight)
				continue;
			TextRenderer.drawText( (String)items.elementAt( i ), offsetX+contentWidth/2, iy, Graphics.HCENTER|Graphics.TOP, 0);
		}

		Draw.setClip(0,0,GameState.screenWidth,GameState.screenHeight);

	}

	/**
	 * Finishes the screen only when the right soft button exists and a parent is set.
	 */
	public boolean down()
	{
	    if( getComponent( Screen.rightButtonId ) == null || parent == null )
	            return false;

		finished = true;
		return true;
	}

	public boolean up()
	{
	    if( getComponent( Screen.leftButtonId ) == null || parent == null )
	            return false;

		finished = true;
		return true;
	}

	public final void reset()
	{

	}

	public final void leave()
	{

	}

	public final boolean fire()
	{
		return up();
	}

	/**
	 * Presses the down arrow for tick to act on. Returns false when the text fits.
	 */
	public final boolean pressNext()
	{
        if (!scrollable)
            return false;

		Component c = getComponent( 101 );
	    if (c != null)
		{
			c.setPressed( true );
		}

		return true;
	}

	/**
	 * Reports only whether the list scrolls.
	 */
	public final boolean next()
	{
        if (!scrollable)
            return false;
        return true;
	}

	public final boolean pressPrev()
	{
        if (!scrollable)
            return false;

		Component c = getComponent( 100 );
	    if (c != null)
		{
			c.setPressed( true );
		}
		
		return true;
	}

	public final boolean prev()
	{
        if (!scrollable)
            return false;
        return true;
	}
	
	public final void enter()
    {
		super.enter();
	}
	
}
