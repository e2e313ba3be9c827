package com.eltanix.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltanix.customview.RoundedCornerImageView;

/**
 * Views of one row of the recommended members list.
 */
final class RecommendItemViewHolder {
	public TextView nicknameText;

	public TextView ageText;

	public TextView heightText;

	public TextView photoNumText;

	public TextView middleText;

	public TextView distanceText;

	public TextView audioText;

	public TextView statusText;

	public RoundedCornerImageView headImage;

	public ImageView sealImage;

	public ImageView genderIcon;

	public LinearLayout genderAgeLayout;

	public LinearLayout statusLayout;
}
