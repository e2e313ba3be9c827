/*
 * Caches a search result row's child views so SearchHomeAdapter2 can rebind a recycled row without
 * lookups. strikeButton is the greet button.
 */
package com.eltanix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.customview.RoundedCornerImageView;

final class SearchHomeViewHolder {

	RoundedCornerImageView headPortrait;

	TextView nicknameView;

	TextView ageView;

	TextView heightView;

	TextView loveStyleView;

	TextView middleView;

	ImageView localIcon;

	TextView distanceView;

	ImageView strikeButton;

	ImageView sealView;

}
