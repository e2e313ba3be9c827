/*
 * Groups the views of a generic list row: an avatar, root and action layouts, title, subtitle,
 * info, status and extra text, three icons, a divider and a checkbox.
 */
package com.eltanix.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltanix.customview.RoundedCornerImageView;

/**
 * 列表项。
 * 
 */
final class ItemHolder2 {

	public RoundedCornerImageView avatar;

	public RelativeLayout rootLayout;

	public TextView titleView;

	public TextView subtitleView;

	public TextView infoView;

	public TextView statusView;

	// 额外的组件，用于简单扩展
	public TextView extraView;

	public ImageView leftIcon;

	public ImageView iconView;

	public ImageView rightIcon;

	public View divider;

	public CheckBox checkBox;

	public RelativeLayout actionLayout;

}
