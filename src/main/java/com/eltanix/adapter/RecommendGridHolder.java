/*
 * Holds the views of one of the three cells in a recommendation row; RecommendGridAdapter stores
 * three of these per row view in its tag.
 */
package com.eltanix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.customview.FlowView;

final class RecommendGridHolder {

	private RecommendGridHolder(RecommendGridAdapter adapter) {
		this.owner = adapter;
	}

	/**
	 * The byte argument is ignored.
	 */
	RecommendGridHolder(RecommendGridAdapter adapter, byte b) {
		this(adapter);
	}

	public ImageView onlineBadge;
	public TextView distanceText;
	public TextView photoNumText;
	public View rootView;
	public View bottomBar;
	public FlowView photoView;
	public ImageView advanceImage;
	final RecommendGridAdapter owner;
}
