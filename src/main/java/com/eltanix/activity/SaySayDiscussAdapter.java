package com.eltanix.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.customview.RoundedCornerImageViewForSS;
import com.eltanix.entitypojo.MemberDetail;
import com.eltanix.util.CommonUtils;

final class SaySayDiscussAdapter
		extends BaseAdapter implements View.OnClickListener {

	final SaySayActivity activity;

	public SaySayDiscussAdapter(SaySayActivity activity) {
		this.activity = activity;
	}

	private DiscussViewHolder viewHolder;

	@Override
	public final int getCount() {
		return activity.comments.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.comments.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row gets its views looked up once and kept in the tag; recycled rows reuse the
		// holder from the tag. The null checks always pass on a fresh holder.
		if (convertView == null) {
			viewHolder = new DiscussViewHolder();
			convertView = activity.inflater.inflate(
					R.layout.activity_ss_discuss_list_item, null);
			if (viewHolder.contentText == null) {
				viewHolder.contentText = (TextView) convertView.findViewById(R.id.activity_ss_review_content);
			}
			if (viewHolder.headImage == null) {
				viewHolder.headImage = (ImageView) convertView.findViewById(R.id.activity_ss_review_head);
			}
			if (viewHolder.nameText == null) {
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.activity_ss_review_name);
			}
			if (viewHolder.timeText == null) {
				viewHolder.timeText = (TextView) convertView.findViewById(R.id.activity_ss_review_time);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DiscussViewHolder) convertView.getTag();
		}
		MemberDetail comment = (MemberDetail) activity.comments.get(position);
		// 1 系统认证会员
		if (comment.getHobby().equals("1")) {
			((RoundedCornerImageViewForSS) viewHolder.headImage).setVerified(true);
		} else {
			((RoundedCornerImageViewForSS) viewHolder.headImage).setVerified(false);
		}
		// 传递会员ID
		viewHolder.headImage.setTag(comment.getBloodType());// 会员ID赋值
		// The adapter is the click listener for every avatar; the member ID is carried in the view
		// tag.
		viewHolder.headImage.setOnClickListener(this);
		// 昵称存放
		viewHolder.nameText.setText(comment.getDrinking() + ":"); // 昵称
		activity.imageLoader.loadImage(comment.getCar(),
				viewHolder.headImage, R.drawable.common_img_moren);

		viewHolder.timeText.setText(comment.getSalary());

		viewHolder.contentText.setText(comment.getIndustry());
		// The content is set as plain text first and then set again by setContentText using
		// contentSource.
		CommonUtils.setEmotionText(viewHolder.contentText,
				comment.getIndustry(), activity.contentSource);
		return convertView;
	}

	/**
	 * 会员头像点击
	 */
	@Override
	public final void onClick(View v) {
		// Relies on the tag set in getView; a null tag throws here.
		String UID = v.getTag().toString();
		Intent intent = new Intent(activity, NewOtherProfileActivity.class);
		intent.putExtra("uid", UID);
		activity.startActivity(intent);
	}
}
