/*
 * Picks the folder for cached image files and creates it if absent: a fixed folder on external
 * storage when that is mounted, else the app's internal cache. Each URL then maps to one file in
 * it.
 */
package com.eltanix.image;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class DiskCache {
	private File cacheDir;

	public DiskCache(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(Environment.getExternalStorageDirectory(), "/baihe/cache/photo");
		} else {
			cacheDir = context.getCacheDir();
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/**
	 * 按URL返回磁盘缓存文件,如果没有缓存，返回的文件也是不存在的
	 */
	public final File getFile(String url) {
		// The name is the URL's hashCode in decimal, possibly with a leading minus, so URLs with
		// equal hashes share one file.
		String filename = String.valueOf(url.hashCode());
		File f = new File(cacheDir, filename);
		return f;
	}   
	
}
