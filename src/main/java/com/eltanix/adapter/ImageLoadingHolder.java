/*
 * Caches one photo row's image, background and progress bar views for reuse.
 */
package com.eltanix.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;

public final class ImageLoadingHolder {
	public ImageView profileBackground;
	public ImageView profileImage;
	public ProgressBar loadingBar;
}
