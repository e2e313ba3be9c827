/*
 * Caches a reply row's child views, so DiscussReplyAdapter looks them up only once per inflated
 * row.
 */
package com.eltanix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DiscussReplyViewHolder {
	ImageView headPic;
	ImageView complimentIcon;
	TextView  nickname;
	TextView  time;
	TextView  replyContent;//回复的内容
	ImageView discussPic;
	TextView discussText;//点评/评论或话说的内容
}
