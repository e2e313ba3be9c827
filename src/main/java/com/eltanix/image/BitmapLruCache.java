/*
 * Sizes LRU entries by their bitmap bytes and hands every entry that leaves the cache to the
 * shared soft-reference map.
 */
package com.eltanix.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

final class BitmapLruCache extends LruCache<String,Bitmap> {

	BitmapLruCache (BitmapCache cache,int maxSize)
	{
		super(maxSize);
	}


	/**
	 * Bytes per row times the number of rows: a 100x100 ARGB_8888 bitmap counts 400 x 100 = 40000.
	 */
	@Override
	protected final int sizeOf(String key,Bitmap bitmap){
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	/**
	 * Runs on eviction, explicit removal and replacement alike, because the evicted flag is never
	 * checked.
	 */
	@Override
	protected final void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
		BitmapCache.softCache.put(key, new SoftReference<Bitmap>((Bitmap)oldValue));
	}
	
}
