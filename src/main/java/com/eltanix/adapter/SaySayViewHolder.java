/*
 * Holds one feed row's child views, including the location container, which SaySayAdapter looks up
 * once and reuses on recycling.
 */
package com.eltanix.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class SaySayViewHolder {
    TextView nickname;//昵称
    ImageView headPic;
    TextView time;
    TextView content;
    ImageView contentImage;
    TextView discussCount;//评论数
    TextView supportCount;//赞数
    View locationLayout;
    TextView location;//地点
}
