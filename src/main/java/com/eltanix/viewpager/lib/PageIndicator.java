package com.eltanix.viewpager.lib;

import android.support.v4.view.ViewPager;

/** A view that shows which page of a ViewPager is on screen. */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/** Follows the pager's pages from now on. */
	void a(ViewPager pager);
}
