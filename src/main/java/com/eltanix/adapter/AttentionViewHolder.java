package com.eltanix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one row of my follows.
 */
final class AttentionViewHolder {
	public ImageView photoView;

	public ImageView chatButton;

	public ImageView verifiedIcon;

	public TextView nameView;

	public TextView ageView;

	public TextView heightView;

	public TextView distanceView;

	public TextView middleView;
}
