/*
 * Loads a named image and keeps it as an ARGB pixel array, a set of scaled frames, or the plain
 * Image, chosen by mode and slice count. Callers read the public image or frames directly. release
 * drops them, and restore rebuilds them by name using the mode and slice sizes stored by the
 * previous load.
 */
package dormerix.graphics;

import javax.microedition.lcdui.Image;

public final class CachedImage
{
	private int width;
	private int height;
	private int pixelMode;

	private int[]  pixels;
	public  Image  image;
	private int sliceCount;
	private int[] sliceWidths;
	private int[] sliceHeights;
	public Image[] frames;


	public String	name;
    public static int defaultSize = 10;
    public static int scaleSize = 10;

	private static int baseSize = 10;
	public static void setDefaultSizes(int w,int h)
	{
		defaultSize = scaleSize = baseSize = 12;
	}
    
	public boolean shared;

	public CachedImage()
	{
		name = new String( "" );
		image = null;
		frames = null;
		pixels = null;
	}

	/**
	 * Returns 1 on success and 0 when the resource cannot be created, with nothing stored in that
	 * case. A positive mode takes priority over slices. In pixel mode neither image nor frames is
	 * set, so isEmpty still reports true.
	 */
	public final int load( String strName, int mode, int slCount, int[] slWidths, int[] slHeights )
	{
		Image img = null;

		try
        {
    		img = Image.createImage( strName );
        }
        catch( Exception e )
        {
			e.printStackTrace();
			System.out.println("EXCEPTION: Image.createImage !!!"+strName);
			return 0;
        }

		if( img == null )
		{
			System.out.println("EXCEPTION: Image.createImage !!!"+strName);
			return 0;
		}

 		width = img.getWidth();
		height = img.getHeight();

		pixelMode = mode;
		sliceCount = slCount;

		if( pixelMode > 0 )
		{
			// The array is filled only on the first load, and a later load keeps the existing one.
			if( pixels == null )
			{
				pixels = new int[ width * height ];
				img.getRGB( pixels, 0, width, 0, 0, width, height );
			}
		}
		else if (slCount>0)
		{
			sliceFrames( img,slWidths,slHeights );
		}
		else
			image = img;

		return 1;
	}

	/**
	 * Clamps each size to at least one pixel and writes it back into the caller's arrays. The
	 * sizes are recorded so restore can rebuild the same frames. Does nothing while frames are
	 * still held.
	 */
	private void sliceFrames( Image img,int[] wi,int[] hi )
	{
		if( frames != null )
			return;

		frames = new Image[ wi.length ];
		if (sliceWidths == null)
		{
			sliceWidths = new int[ wi.length ];
			sliceHeights= new int[ hi.length ];
		}

		for( int i = 0; i < wi.length; i++ )
		{
			if( wi[i] <= 0 )
				wi[i] = 1;
			if( hi[i] <= 0 )
				hi[i] = 1;

			frames[i] = Draw.scaleImage(img, wi[i], hi[i]);


			sliceWidths[i] = wi[i];
			sliceHeights[i] = hi[i];
		}
	}

	public final int getWidth()
	{
		return width;
	}

	public final int getHeight()
	{
		return height;
	}

	public final void release()
	{
		image = null;
		if( frames != null )
		{
			for( int i = 0; i < frames.length; i++ )
				frames[i] = null;
		}
		frames = null;

		pixels = null;
	}

	public final boolean isEmpty()
	{
		if( image == null && frames == null )
			return true;

		return false;
	}

	public final void restore()
	{
		System.out.println("Restore "+name+" ...");
		load( name, pixelMode, sliceCount, sliceWidths, sliceHeights);
	}


}
