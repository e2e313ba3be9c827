/*
 * Caches a row's avatar, badge, name and distance views.
 */
package com.eltanix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SeeMeViewHolder {
	public ImageView photoView;

	public ImageView verifiedIcon;

	public TextView nameView;

	public TextView distanceView;

}
