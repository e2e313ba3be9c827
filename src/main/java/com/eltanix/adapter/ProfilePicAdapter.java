/*
 * Shows one pre-built page view per image URL in a ViewPager, matching views and URLs by index.
 * instantiateItem reuses a page whose cache entry is still alive. Otherwise it loads the URL into
 * the page's zoomable view with a progress bar, reports timing and size to StatsTracker on
 * success, adds a single-tap toggle and caches the page. The timing and byte fields are shared by
 * all pages and hold whichever load wrote last.
 */
package com.eltanix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import com.eltanix.R;
import com.eltanix.customview.OnCloseListener;
import com.eltanix.customview.ZoomableImageView;
import com.eltanix.image.ImageLoadListener;
import com.eltanix.image.ImageLoader;
import com.eltanix.util.StatsTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ProfilePicAdapter extends PagerAdapter {
	private ArrayList<View> pageViews;
	Context context;
	private ImageLoader imageLoader;
	/**
	 * pageViews holds every page strongly, so an entry stays reachable while that list lives; a
	 * page shown again after destroyItem is re-added from here without reloading its image.
	 */
	private HashMap<Integer, WeakReference<View>> viewCache;

	/**
	 * Indexed by page position, so it needs at least as many entries as pageViews.
	 */
	private String[] imageUrls;

	StatsTracker reporter;

	boolean controlsVisible;

	long loadStartTime;

	long loadEndTime;

	int totalBytes;

	public ProfilePicAdapter(Context context, ArrayList<View> pageViews,

	String[] imageUrls) {

		viewCache = new HashMap<Integer, WeakReference<View>>();

		this.pageViews = pageViews;

		this.context = context;

		this.reporter = new StatsTracker(context);

		this.imageUrls = imageUrls;

		this.imageLoader = ImageLoader.getInstance(this.context);

	}

	/**
	 * Removes the view from the pager only; it stays in pageViews and in the cache.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pageViews.get(position));
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so identity matches them.
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, final int position) {

		View view = null;

		// 优先复用仍被缓存的页面
		if (this.viewCache.get(position) != null && this.viewCache.get(position).get() != null) view = this.viewCache.get(position).get();
		else {

			view = this.pageViews.get(position);

			ZoomableImageView imageView = (ZoomableImageView) view.findViewById(R.id.imageView);

			imageView.setTag(this.imageUrls[position]);

			String url = this.imageUrls[position];

			final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressbar);

			imageLoader.display(url, imageView,
			new ImageLoadListener() {

				@Override
				public final void onStart() {
					loadStartTime=System.currentTimeMillis();
					if (progressBar.getVisibility() != View.VISIBLE) progressBar.setVisibility(View.VISIBLE);
				}

				@Override
				public final void onProgress( int progress,   int total) {
					progressBar.setProgress(progress);
					// The last total seen before success is the byte count that gets reported.
					totalBytes=total;
				}

				@Override
				public final void onSuccess(Bitmap bitmap) {
					loadEndTime=System.currentTimeMillis();
					reporter.report( "m1",
							"d2", StatsTracker.encode(""
							+ System.currentTimeMillis()), loadStartTime,
							loadEndTime, totalBytes,
							StatsTracker.contextInfo(context));
					progressBar.setVisibility(View.GONE);
				}

			});

			imageView.setSingleTapListener(new OnCloseListener() {
				@Override
				public final void onSingleTap() {
					if (controlsVisible) {
						controlsVisible = false;
					}
					else {
						controlsVisible = true;
					}
				}
			});

			this.viewCache.put(position, new WeakReference<View>(view));

		}

		((ViewPager) container).addView(view, 0);

		return view;

	}

}
