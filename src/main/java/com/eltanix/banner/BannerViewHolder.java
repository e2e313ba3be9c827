/*
 * Caches one banner page's ImageView and ProgressBar, found once at inflation, so recycled views
 * skip findViewById.
 */
package com.eltanix.banner;

import android.widget.ImageView;
import android.widget.ProgressBar;

final class BannerViewHolder {
	final BannerAdapter owner;

	BannerViewHolder(BannerAdapter owner){
		this.owner=owner;
	}
	
    ImageView imageView;
    ProgressBar progressBar;
}
