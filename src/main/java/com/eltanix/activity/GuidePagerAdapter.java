/*
 * Serves the guide activity's prebuilt page views to a ViewPager. Each position adds or removes
 * the activity's view at that index, and the view itself serves as the page key, so
 * isViewFromObject is an identity check. State saving and update hooks do nothing, and the count
 * follows the activity's list.
 */
package com.eltanix.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class GuidePagerAdapter extends PagerAdapter {
	final GuideActivity activity;
    
	GuidePagerAdapter(GuideActivity activity)
	{
		super();
		this.activity = activity;
	}

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(activity.pages.get(position));
    }

    @Override
    public final void finishUpdate(View container) {}

    @Override
    public final int getCount() {
        return activity.pages.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(activity.pages.get(position));  
        return activity.pages.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {}

    @Override
    public final Parcelable saveState() {
        // Nothing is saved, so the pager keeps no state of its own across restores.
        return null;
    }

    @Override
    public final void startUpdate(View view) {}
}
