/*
 * Holds the child views MyAttentionAdapter looks up once per inflated row and stores as that row's
 * tag, so a recycled row is rebound without searching its layout again; only code in this package
 * can create one.
 */
package com.eltanix.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltanix.customview.RoundedCornerImageView;

public final class MyAttentionViewHolder { 
	public RelativeLayout deleteLayout;
	public CheckBox checkBox;
	public RoundedCornerImageView headImage;//头像
	public ImageView authBadge;//真实认证
	public TextView nameView;//昵称
	public TextView ageView;
	public TextView heightView;
	public TextView infoView;
	public TextView distanceView;//距离
	public Button chatButton;
	public Button deleteButton;

	MyAttentionViewHolder() {}
	
}
