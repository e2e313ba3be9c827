package com.eltanix.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one member row of the online reminders, with its edit-mode delete controls.
 */
final class SearchResultViewHolder {
	public ImageView headView;

	public ImageView realNameView;

	public TextView nicknameText;

	public TextView ageText;

	public TextView heightText;

	public TextView infoText;

	public TextView distanceText;

	public RelativeLayout deleteLayout;

	public CheckBox deleteCheckBox;

	public Button deleteButton;

	public Button chatButton;
}
