package com.eltanix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one talk row on another member's profile.
 */
final class DiscussItemHolder {
	public TextView userNameText;

	public ImageView headPicImage;

	public TextView timeText;

	public TextView contentText;

	public ImageView contentImage;

	public TextView discussCountText;

	public TextView supportCountText;

	public View locationLayout;

	public TextView locationText;

	public RelativeLayout rootLayout;
}
