/*
 * Shows one image full screen in a zoomable view, loaded from the "url" extra through ImageLoader.
 * The load callbacks show the progress bar, advance it and hide it on success. A single tap
 * finishes the activity with a zoom animation and frees the held bitmap.
 */
package com.eltanix.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.customview.ZoomableImageView;
import com.eltanix.customview.OnCloseListener;
import com.eltanix.image.ImageLoadListener;
import com.eltanix.image.ImageLoader;

public class SSBigPicActivity extends BaseActivity {
	private Context appContext;
	ZoomableImageView imageView;
	private ImageLoader imageLoader;
	private String url;
	ProgressBar progressBar;
	Bitmap bitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ssbigpic);
		appContext = this.getApplicationContext();
		imageView = (ZoomableImageView) findViewById(R.id.imageView);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		Intent i = getIntent();
		url = i.getStringExtra("url");
		this.imageLoader = com.eltanix.image.ImageLoader.getInstance(this);
		this.imageView
				.setSingleTapListener(new OnCloseListener() {
					@Override
					public void onSingleTap() {
						SSBigPicActivity.this.finish();
						// Build.VERSION.SDK is a string, so it is parsed before the API level 5
						// check that guards overridePendingTransition.
						if (Integer.valueOf(Build.VERSION.SDK) >= 5) {
							SSBigPicActivity.this.overridePendingTransition(R.anim.zoomin,
									R.anim.zoomout);
						}
						// Recycles only a set, unrecycled bitmap and then clears the field, so a
						// second tap finds nothing to free.
						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
							bitmap = null;
						}
					}
				});

		imageLoader.display(url, imageView, new ImageLoadListener() {

			@Override
			public void onSuccess(Bitmap bitmap) {
				imageView.setImageBitmap(bitmap);
				progressBar.setVisibility(View.GONE);
			}

			@Override
			public void onProgress(int current, int total) {
			
				// Passes the raw current count to the bar, so its fill depends on the bar's own
				// maximum.
				progressBar.setProgress(current);
			}

			@Override
			public void onStart() {
				// Makes the bar visible again when a load starts; onSuccess hides it once the
				// image is set.
				if (progressBar.getVisibility() != View.VISIBLE) {
					progressBar.setVisibility(View.VISIBLE);
				}
			}
		});
	}

}
