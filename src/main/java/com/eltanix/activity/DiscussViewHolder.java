/*
 * Caches the avatar, name, time and content views of one discussion row.
 */
package com.eltanix.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class DiscussViewHolder {
	ImageView headImage;
	TextView nameText;
	TextView timeText;
	TextView contentText;
}
