package com.eltanix.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltanix.customview.TextViewWithVedio;

/**
 * Caches the child views of a mail row so they are not looked up again on each bind; type tells
 * which row layout the holder belongs to.
 */
final class MailViewHolder {
	TextView timeView;

	TextViewWithVedio contentView;

	TextView nameView;

	LinearLayout voiceLayout;

	TextView voiceView;
	ImageView playIcon;

	ImageView avatar;
	int type;
	ImageView realnameIcon;
	Button deleteButton;
	ProgressBar progressBar;
}
