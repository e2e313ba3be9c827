package com.eltanix.image;

import android.content.Context;

import java.io.File;

/**
 * A cache folder of downloaded files (pictures, voices) that the "clear cache" setting empties,
 * together with the bitmaps kept in memory.
 */
public final class FileCache {

	private final File dir;

	public FileCache(Context context, File dir) {
		this.dir = dir;
	}

	/** Drops the bitmaps that the image cache keeps softly in memory. */
	public void clearMemory() {
		BitmapCache.softCache.clear();
	}

	/** Deletes the files in the folder (not its subfolders). */
	public void clearFiles() {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile()) {
				file.delete();
			}
		}
	}
}
