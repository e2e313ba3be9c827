/*
 * Supplies ViewPager pages for a full-size image gallery, where each position takes its view from
 * pageViews and its image URL from urls. On first instantiation a page is bound to the shared
 * ImageLoader with a progress bar and a tap handler, then kept in viewCache so later visits only
 * re-add it. The timing and size fields are shared by every page's load and reported through
 * StatsTracker on success.
 */
package com.eltanix.activity;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import com.eltanix.R;
import com.eltanix.customview.OnCloseListener;
import com.eltanix.image.ImageLoadListener;
import com.eltanix.image.ImageLoader;
import com.eltanix.util.StatsTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 画廊的adapter
 */
final class BigPicPagerAdapter extends PagerAdapter {
	final BaiheBigPicActivity activity;
	private String [] urls;
	private ArrayList<View> pageViews;
	/**
	 * Maps each position to its configured page view. destroyItem never removes entries, so a page
	 * shown again keeps its image and listeners while the weak reference still holds.
	 */
	private HashMap<Integer,WeakReference<View>> viewCache;
	private ImageLoader imageLoader;
	public BigPicPagerAdapter(BaiheBigPicActivity activity,String [] Url ,ArrayList pageViews) {
		this.activity=activity;
		this.urls = Url;
		this.pageViews = pageViews;
		viewCache=new HashMap<Integer,WeakReference<View>>();
		imageLoader=ImageLoader.getInstance(activity.getApplicationContext());
		statsReporter=new StatsTracker(activity.getApplicationContext());
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(pageViews.get(arg1));
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		View pageView=null;
		// Cache hit path: no new load or tap listener is set up, and the view is only added back
		// to the pager.
		if(viewCache.get(arg1)!=null&& viewCache.get(arg1).get()!=null){
			pageView= viewCache.get(arg1).get();
		}else{
			pageView=pageViews.get(arg1);
			com.eltanix.customview.ZoomableImageView background = (com.eltanix.customview.ZoomableImageView) pageView
					.findViewById(R.id.imageView);
			// urls must have at least as many entries as pageViews, since both are indexed by the
			// same position.
			background.setTag(urls[arg1]);
			final String imageUrl=urls[arg1];
			final ProgressBar progressBar=(ProgressBar)pageView.findViewById(R.id.progressbar);
			imageLoader.display(imageUrl, background, new ImageLoadListener() {							
				@Override
				public void onStart() {
					loadStartTime=System.currentTimeMillis();
					if(progressBar.getVisibility()!=View.VISIBLE)
						progressBar.setVisibility(View.VISIBLE);
				}
				@Override
				public void onProgress(int progress, int totalSize) {
					progressBar.setProgress(progress);
					// Stored so that onSuccess can report the total size given by the latest
					// progress callback.
					BigPicPagerAdapter.this.totalSize=totalSize;
				}
				@Override
				public void onSuccess(Bitmap bitmap) {
					loadEndTime=System.currentTimeMillis();
					//report stats
					statsReporter.report("m1", "d2", 
							StatsTracker.formatTime(System.currentTimeMillis()+""), 
							loadStartTime, loadEndTime, totalSize,
							StatsTracker.getNetworkType(activity.getApplicationContext()));
					// The bitmap shown is the one just loaded for this page.
					background.setImageBitmap(bitmap);
					progressBar.setVisibility(View.GONE);
				}
			});
			background.setSingleTapListener(new OnCloseListener() {
				@Override
				public void onSingleTap() {
					// isBackPressed acts as a toggle. When true, this tap hides both bars.
					// Otherwise both are shown, except that the title stays hidden when flag is
					// "from_my_profile".
					if (activity.isBackPressed) {
						activity.findViewById(R.id.ll_title).setVisibility(View.GONE);
						activity.findViewById(R.id.rl_love).setVisibility(View.GONE);
						activity.isBackPressed = false;
					} else {
						if (activity.flag != null && activity.flag.equals("from_my_profile")) {
							activity.findViewById(R.id.ll_title).setVisibility(View.GONE);
						}else{
							activity.findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
						}
						activity.findViewById(R.id.rl_love).setVisibility(View.VISIBLE);
						activity.isBackPressed = true;
					}
				}
			});
			viewCache.put(arg1, new WeakReference<View>(pageView));
		}
		((ViewPager) arg0).addView(pageView, 0);
		return pageView;
	}
	long loadStartTime;
	long loadEndTime;
	StatsTracker statsReporter;
	int totalSize;

	/**
	 * instantiateItem returns the page view itself as the key object, so an identity comparison is
	 * enough.
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
