/*
 * Receives ImageLoader events for one banner page: a loaded bitmap is set as the ImageView's
 * background and that page's ProgressBar is hidden, while start and progress events are ignored.
 */
package com.eltanix.banner;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.eltanix.image.ImageLoadListener;

final class BannerBitmapCallback extends ImageLoadListener {
	final BannerAdapter owner;

	public BannerBitmapCallback(BannerAdapter owner,ImageView imageView,ProgressBar progressBar){
		this.owner=owner;
		this.imageView=imageView;
		this.progressBar=progressBar;
	}
		
	
	private ImageView imageView;
	private ProgressBar progressBar;
	@Override
	public void onLoadStart() {
		
	}

	@Override
	public void onProgress(int progress, int total) {
		
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		// As a background the bitmap is stretched to the view's bounds.
		imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		progressBar.setVisibility(View.GONE);
	}
	
}
