/*
 * Plain field container for one chat row's views plus type, which MessageChatAdapter sets to 0 or
 * 1.
 */
package com.eltanix.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ChatViewHolder {
	ImageView avatar;
	int type;
	ImageView realnameIcon;
	TextView content;
	ProgressBar progressBar;
	Button deleteButton;
}
