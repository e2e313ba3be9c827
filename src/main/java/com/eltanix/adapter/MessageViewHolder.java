/*
 * Holds the child views of one message row, looked up once by MessageListAdapter and reused
 * whenever the row is recycled.
 */
package com.eltanix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.customview.RoundedCornerImageView;

final class MessageViewHolder {
    ImageView realnameIcon;
    RoundedCornerImageView       icon;
    TextView       nick;
    TextView       age;
    TextView       education;
    TextView       sendTime;
    TextView       readStatus;
    TextView       mailFreeText;
    ImageView      selectIcon;
    ImageView 	   advanceImpressIcon;
	ImageView phoneIcon;
	TextView writeBackText;
}
