/*
 * Static drawing helpers over one shared Graphics, which setGraphics must supply before any draw
 * call. Cached images found empty are reloaded through restore before drawing. scaleImage builds
 * resized copies with a fixed-point bilinear filter, which CachedImage uses for its frames.
 */
package dormerix.graphics;

import dormerix.system.Application;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Draw
{
    private static Graphics graphics = null;

	public static void setGraphics(Graphics g)
	{
		graphics = g;
	}

    /**
     * Goes to the application's game canvas rather than the shared Graphics.
     */
    public static void flush()
    {
		Application.gameCanvas.flushBuffer();
    }

	public static void setColor(int c)
	{
		graphics.setColor(c);
	}

    public static void fillRect(int x,int y,int w, int h)
    {
		graphics.fillRect(x,y,w,h);
	}

    public static void fillRectColor(int c,int x,int y,int w, int h)
    {
    	graphics.setColor(c);
		graphics.fillRect(x,y,w,h);
	}

   public static void drawFrame(int c,int x,int y,int w, int h)
    {
		graphics.setColor(0xffffff);

		graphics.drawRect(x,y,w,h);

	}

    public static void drawLine(int c,int x,int y,int w, int h)
    {
		graphics.setColor(0x888888);

		graphics.drawLine(x,y,w,h);

	}

    public static void drawString(String text,int x,int y,int anchor)
	{
		graphics.drawString(text,x,y,anchor);
	}

    public static void setClip(int x, int y, int w, int h)
	{
		graphics.setClip(x,y,w,h);
  }


    /**
     * An image freed by ImageCache.releaseAll is reloaded here by name, so callers need not track
     * releases.
     */
    public static void drawCachedImage(CachedImage img,int x,int y,int crObj)
	{
		if( img.isEmpty()==true )
			img.restore();

		graphics.drawImage(img.image, x, y, crObj);
	}

	public static void drawCachedRegion(CachedImage img,int x1,int y1,int x2,int y2,int g1,int x3,int y3,int crObj)
	{
		if( img.isEmpty()==true )
			img.restore();

		graphics.drawRegion(img.image, x1,y1,x2,y2,g1,x3,y3,crObj);
	}

	public static void drawImageRegion( Image img,int x1,int y1,int x2,int y2,int g1,int x3,int y3,int crObj)
	{
		graphics.drawRegion(img, 0,0,x2,y2,g1,x3,y3,crObj);
	}

		// Scale a picture Image
	public static Image scaleImage(Image src, int w, int h)
  {
    return scaleImageBilinear(src, w, h, true);
  }

	// coordinates are 12-bit fixed point (4096 = one pixel)
	private static Image scaleImageBilinear(Image src, int dstWidth, int dstHeight, boolean makeNewImage)
  {
    int[] buffer1, buffer2;
    long xfrac, yfrac;
    long x_ratio, y_ratio;
    long x, y;
    long xint, yint, xnext, ynext;
    long x_diff, y_diff;
    long ifr, ifg, ifb, ifa, cfr, cfg, cfb, cbr, cbg, cbb, crr, crg, crb, clr, clg, clb;
    int dstX, dstY;
    int src_width = src.getWidth();
    int src_height = src.getHeight();
    int dst_width = dstWidth;
    int dst_height = dstHeight;

		buffer1 = new int[dst_width*dst_height]; // destination array
		buffer2= new int[src_width*src_height]; // source array

		// When the sizes are equal, the source Image itself is returned, not a copy.
		if(src.getWidth()==dstWidth && src.getHeight()==dstHeight)
		    return src;

		try
		{
			src.getRGB(buffer2, 0, src.getWidth(), 0,0, src.getWidth(), src.getHeight());
		}catch(Exception e)
		{
			return null;
		}

    x_ratio = src_width*4096/dst_width;
    y_ratio = src_height*4096/dst_height;
    for(dstX=0; dstX<dst_width; dstX++)
    for(dstY=0; dstY<dst_height; dstY++)
    {
      x = dstX * x_ratio;
      y = dstY * y_ratio;
      // xint and yint are whole multiples of 4096, so (xint + yint*src_width)/4096 below is
      // exactly the source pixel index.
      xint = (x/4096) << 12;
      yint = (y/4096) << 12;
      xfrac = x - xint;
      yfrac = y - yint;
      x_diff =  4096 - xfrac; // 1- xfrac
      y_diff =  4096 - yfrac; // 1- yfrac
      // On the last column or row the next sample is clamped to the same pixel, so reads stay
      // inside the source array.
      if((xint+4096)>=src_width*4096)
          xnext = xint;
      else
          xnext = xint + 4096;
      if((yint+4096)>=src_height*4096)
          ynext = yint;
      else
          ynext = yint + 4096;

      ifr = buffer2[(int)((xint+(yint*src_width))/4096)] & 0xFF;
      ifg = (buffer2[(int)((xint+(yint*src_width))/4096)] >> 8)  & 0xFF;
      ifb = (buffer2[(int)((xint+(yint*src_width))/4096)] >> 16)  & 0xFF;
      // Alpha comes only from the top-left sample and is not blended. The signed shift still puts
      // it back into the top byte when the pixel is rebuilt.
      ifa = buffer2[(int)((xint+(yint*src_width))/4096)] >> 24;

      cfr = buffer2[(int)(xnext+(yint*src_width))/4096] & 0xFF;
      cfg = (buffer2[(int)(xnext+(yint*src_width))/4096] >> 8)  & 0xFF;
      cfb = (buffer2[(int)(xnext+(yint*src_width))/4096] >> 16)  & 0xFF;

      crr = buffer2[(int)(xnext+(ynext*src_width))/4096] & 0xFF;
      crg = (buffer2[(int)(xnext+(ynext*src_width))/4096] >> 8)  & 0xFF;
      crb = (buffer2[(int)(xnext+(ynext*src_width))/4096] >> 16)  & 0xFF;

      cbr = buffer2[(int)(xint+(ynext*src_width))/4096] & 0xFF;
      cbg = (buffer2[(int)(xint+(ynext*src_width))/4096] >> 8)  & 0xFF;
      cbb = (buffer2[(int)(xint+(ynext*src_width))/4096] >> 16)  & 0xFF;

		  // Each channel is blended across the top pair and the bottom pair, then between those
		  // rows. Dividing by 4096 after each weighting keeps the result within 0..255.
		  clr = (((ifr * x_diff + cfr * xfrac) /4096) * y_diff + ((cbr * x_diff + crr * xfrac)/4096 ) * yfrac  ) /4096;
      clg = (((ifg * x_diff + cfg * xfrac) /4096) * y_diff + ((cbg * x_diff + crg * xfrac)/4096 ) * yfrac  ) /4096;
      clb = (((ifb * x_diff + cfb * xfrac) /4096) * y_diff + ((cbb * x_diff + crb * xfrac)/4096 ) * yfrac  ) /4096;

      buffer1[dstX + dstY*dst_width] = (int)clr  + ((int)clg << 8) + ((int)clb << 16) + ((int)ifa << 24);
    }

    return Image.createRGBImage(buffer1,dst_width,dst_height,true);
  }




}
