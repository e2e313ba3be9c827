/*
 * Plain field container for a mail row's views and an int type code. It has no logic, and every
 * field keeps its Java default (null or 0) until assigned.
 */
package com.eltanix.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eltanix.customview.TextViewWithVedio;

final class MailViewHolder {
	TextView timeText;

	TextViewWithVedio contentView;

	TextView wallText;

	LinearLayout contentBackground;

	TextView durationText;
	ImageView handIcon;

	ImageView avatar;
	int type;
	ImageView realnameIcon;
	Button loadFailButton;
	ProgressBar progressBar;
}
