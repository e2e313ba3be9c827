/*
 * Caches the child views of one list row so a recycled row can be rebound without repeated view
 * lookups; the fields above the talk-row group serve another row layout.
 */
package com.eltanix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ItemHolder {

	ItemHolder() {
	}

	/**
	 * The byte argument is ignored.
	 */
	ItemHolder(byte b) {
		this();
	}

	View itemView;
	ImageView icon;
	TextView nameText;
	ImageView badgeImage;
	TextView ageText;
	TextView heightText;
	TextView loveStyleText;
	TextView distanceText;
	TextView middleText;
	RelativeLayout container;

	// The views of a talk row (the profile page's talk list).
	TextView userNameText;
	ImageView headPicImage;
	TextView timeText;
	TextView contentText;
	ImageView contentImage;
	TextView discussCountText;
	TextView supportCountText;
	View locationLayout;
	TextView locationText;
	RelativeLayout rootLayout;
}
