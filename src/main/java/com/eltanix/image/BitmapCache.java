/*
 * Keeps bitmaps in two tiers: a size-bounded LRU cache and a static map of soft references that
 * receives every entry leaving the LRU. getBitmap checks the LRU first and promotes a still-live
 * soft entry back into it. putBitmap adds only keys not yet cached, and removeBitmap recycles and
 * drops an entry.
 */
package com.eltanix.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.eltanix.AdFlowState;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public final class BitmapCache
{
	static final ConcurrentHashMap<String, SoftReference<Bitmap>> softCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(32);

	private long lastAccess = 0L;
	private long maxCacheBytes = 1000000L;
	/**
	 * One eighth of AdFlowState.memoryClass megabytes, in bytes. For a memoryClass of 64 this
	 * gives 8388608; a value of 0 makes the constructor use the 2 MiB default.
	 */
	private final int lruSize = 1048576 * AdFlowState.memoryClass / 8;
	private final int DEFAULT_LRU_CACHE_SIZE = 2 * 1024 * 1024;
	
	private LruCache<String, Bitmap> lruCache;

	public BitmapCache()
	{
		this.lruCache = new BitmapLruCache(this, this.lruSize == 0 ? DEFAULT_LRU_CACHE_SIZE : this.lruSize);
		this.maxCacheBytes = Runtime.getRuntime().maxMemory() / 4L;
	}

	public final Bitmap getBitmap(String key)
	{
		Bitmap bmp = null;
		synchronized (this.lruCache)
		{
			bmp = (Bitmap)this.lruCache.get(key);
			if ((bmp == null) || (bmp.isRecycled()))
			{
				// This removal passes any recycled bitmap into softCache through entryRemoved; the
				// lookup below then finds it recycled and clears it.
				this.lruCache.remove(key);
				bmp = null;
			}
			else
			{
				return bmp;
			}
		}
		// Fall back to bitmaps evicted from the LRU cache but still softly reachable
		SoftReference<Bitmap> ref = (SoftReference<Bitmap>) softCache.get(key);
		if (ref != null)
		{
			bmp = ((Bitmap)ref.get());
			if ((bmp == null) || (bmp.isRecycled()))
			{
				softCache.remove(key);
				bmp = null;
			}
			else
			{
				// Putting it back can evict other entries, which move to softCache in turn.
				if (this.lruCache.get(key) == null)
					this.lruCache.put(key, bmp);

				softCache.remove(key);
			}
		}
		return bmp;
	}

	public final void putBitmap(String key, Bitmap bitmap)
	{
		if ((key == null) || (bitmap == null) || (this.lruCache == null) || (this.lruCache.get(key) != null)) {
			return;
		}
		synchronized (this.lruCache) {
			this.lruCache.put(key, bitmap);
		}
	}

	public final void removeBitmap(String url)
	{
		if ((url == null) || (this.lruCache == null) || (this.lruCache.get(url) == null)) {
			return;
		}
		synchronized (this.lruCache) {
			Bitmap bitmap = (Bitmap)this.lruCache.get(url);
			if (bitmap == null) {
				return;
			}
			// The bitmap is recycled before removal, so entryRemoved stores a recycled bitmap in
			// softCache, which getBitmap later discards.
			bitmap.recycle();
			this.lruCache.remove(url);
		}
	}
}
