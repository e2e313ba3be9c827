package com.eltanix;

import android.os.Environment;

/**
 * Where the app may keep its files: externalAvailable tells whether the external storage (the
 * card) is mounted, else files go to the app's own folder. AppConfig hands it out (getStorage,
 * getStorageState).
 */
public final class FileStorage {

	public final boolean externalAvailable;

	public FileStorage() {
		externalAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
