/*
 * Pairs an image filter with the drawable used as its preview and keeps its owning adapter.
 */
package com.eltanix.activity;

import com.eltanix.imagefilter.ImageFilter;

final class FilterItem {
	final ImageFilterAdapter adapter;
    public int imageResId;
    public ImageFilter filter;

    public FilterItem(ImageFilterAdapter adpater, int resId, ImageFilter filter) {
    	this.adapter = adpater;
        this.imageResId = resId;
        this.filter = filter;
    }
}
