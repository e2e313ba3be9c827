/*
 * Caches one search home row's portrait, seal, location icon and text views so recycled rows skip
 * view lookups.
 */
package com.eltanix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.customview.RoundedCornerImageView;

public final class SearchHomeHolder {
	public TextView nicknameText;
	public ImageView sealImage;
	public TextView ageText;
	public TextView middleText;
	public TextView heightText;
	public RoundedCornerImageView headPortrait;
	public TextView loveStyleText;
	public TextView distanceText;
	public ImageView localIcon;
}
