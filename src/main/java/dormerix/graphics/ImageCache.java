/*
 * Keeps every successfully loaded CachedImage in one static list keyed by name. A repeated request
 * for a name returns the existing object whatever mode or slice sizes it passes. Failed loads
 * return null and are not stored. releaseAll frees the bitmaps but keeps the entries, so drawing
 * can restore them later.
 */
package dormerix.graphics;

import java.util.Vector;

public final class ImageCache
{
	private static Vector cache = new Vector(3,2);

	public static CachedImage loadImage( String strName, int mode, int sliceCount, int[] slWidths, int[] slHeights)
	{
		CachedImage imgCached = findImage( strName );
		if( imgCached != null )
			return imgCached;

        int res = 0;
		imgCached = new CachedImage();
		imgCached.name = strName;

		// Exceptions from load are swallowed; res stays 0 and the call returns null.
		try
		{
			res = imgCached.load( strName, 0, sliceCount,slWidths,slHeights );
        }
        catch(  Exception e )
        {
        }

		if( res == 0 )
			return null;

		cache.addElement( imgCached );

		return imgCached;
	}

	public static CachedImage loadImageDefault(String strName)
	{return loadImage( strName, 0,0,null, null );
	}
	private static CachedImage loadSharedImageInternal( String strName, int mode, int sliceCount,int[] slWidths,int[] slHeights )
	{
		CachedImage imgCached = findImage( strName );
		if( imgCached != null )
			return imgCached;

        int res = 0;
		imgCached = new CachedImage();
        imgCached.name = strName;
        imgCached.shared = true;

		try
		{
			res = imgCached.load( strName, 0, 0,null,null );
        }
        catch(  Exception e )
        {
        }

        if( res == 0 )
			return null;

		cache.addElement( imgCached );

		return imgCached;
	}
	public static CachedImage loadSharedImage( String strName, boolean resync)
	{ return loadSharedImageInternal(strName, 0, 0,null,null);
	}

	/**
	 * Linear scan returning the first entry whose name equals strName, or null.
	 */
	public static CachedImage findImage( String strName )
	{
		for( int i = 0, size = cache.size(); i < size; i++ )
			if( ((CachedImage)cache.elementAt( i )).name.equals( strName ) )
				return (CachedImage)cache.elementAt( i );

		return null;
	}

	/**
	 * Compares by reference and removes only the first matching entry.
	 */
	public static void removeImage( CachedImage imgCached )
	{
		for( int i = 0, size = cache.size(); i < size; i++ )
		{
			if( (CachedImage)cache.elementAt( i ) == imgCached )
			{
				cache.removeElementAt( i );
				return;
			}
		}
	}

	public static void releaseAll()
	{
		for( int i = cache.size() - 1; i >= 0; i-- )
		{
			((CachedImage)cache.elementAt( i )).release();
		}
	}


}
