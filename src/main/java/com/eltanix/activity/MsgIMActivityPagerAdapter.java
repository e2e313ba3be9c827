package com.eltanix.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * A pager over a fixed list of views. Each position's view is added when it is created and removed
 * when it is destroyed.
 */
public class MsgIMActivityPagerAdapter extends PagerAdapter {
	
	public List<View> views;

	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	public void finishUpdate(View container) {
	}

	public int getCount() {
		return views.size();
	}

	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	public boolean isViewFromObject(View container, Object o) {
		// Works because instantiateItem returns the view itself as the page key.
		return container == o;
	}

	public void restoreState(Parcelable p, ClassLoader loader) {
	}

	public Parcelable saveState() {
		// Returning null means no pager state is kept across recreation.
		return null;
	}

	public void startUpdate(View container) {
	}
}
