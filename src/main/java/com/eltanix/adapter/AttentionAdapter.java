/*
 * Lists AttentionUser entries in a pull-to-refresh list. Each row shows an avatar, a verification
 * badge, name, age, height, distance and a line with education, marital status and income. Tapping
 * a row's chat icon stores that user in selectedUser and asks ActivityRequests, given this
 * adapter's handler, to run a profile check. The handler then opens MsgIMActivity for selectedUser
 * or shows a network error toast. Callers fill the public items list directly and must notify the
 * adapter afterwards.
 */
package com.eltanix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.activity.MsgIMActivity;
import com.eltanix.entitypojo.AttentionUser;
import com.eltanix.entitypojo.PhotoInfo;
import com.eltanix.entitypojo.UserProfile2;
import com.eltanix.image.ImageLoader;
import com.eltanix.pull.lib.PullToRefreshListView;
import com.eltanix.sayhi.ActivityRequests;
import com.eltanix.sayhi.SayHiManager;
import com.eltanix.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public final class AttentionAdapter extends BaseAdapter {
	/**
	 * Reassigned on every getView call, so it only describes the row currently being bound.
	 */
	private AttentionViewHolder holder = null;
	/**
	 * getCount and getItem read this public list directly, so any change made by a caller must be
	 * followed by notifyDataSetChanged.
	 */
	public List<AttentionUser> items = new ArrayList<AttentionUser>();

	Context context;

	private LayoutInflater inflater;

	private SayHiManager attentionService;

	PullToRefreshListView listView;

	private ImageLoader imageLoader;

	public AttentionAdapter(Context context, PullToRefreshListView listView) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		attentionService = new SayHiManager(context);

		this.listView = listView;
		imageLoader = ImageLoader.getInstance(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AttentionUser user = (AttentionUser) getItem(position);
		if (convertView == null) {
			holder = new AttentionViewHolder();
			convertView = inflater.inflate(R.layout.my_attention_item, null);
			holder.photoView = (ImageView) convertView.findViewById(R.id.attention_photo);
			holder.chatButton = (ImageView) convertView.findViewById(R.id.attention_chat);
			holder.verifiedIcon = (ImageView) convertView.findViewById(R.id.renzheng);

			holder.nameView = (TextView) convertView.findViewById(R.id.attention_name);
			holder.ageView = (TextView) convertView.findViewById(R.id.attention_age);
			holder.heightView = (TextView) convertView.findViewById(R.id.attention_height);
			holder.distanceView = (TextView) convertView.findViewById(R.id.attention_distance);
			holder.middleView = (TextView) convertView.findViewById(R.id.middleTextView);

		} else {
			// The tag is set at the end of getView on every bind, including the first, so a
			// recycled row always carries its holder.
			holder = (AttentionViewHolder) convertView.getTag();
		}

		int gender = user.getGender();
		// The default head is set as the background under whatever image display later loads.
		holder.photoView.setBackgroundResource(R.drawable.simple_head_default);;
        // Shows the badge only for verified users. A null realname flag counts as unverified.
        if ("1".equals(user.getIsRealname())) {
			holder.verifiedIcon.setVisibility(View.VISIBLE);
		} else {
			holder.verifiedIcon.setVisibility(View.GONE);
		}

		holder.nameView.setText(user.getNickname());
		holder.ageView.setText(user.getAge() + "岁");
		holder.heightView.setText(user.getHeight() + "cm");

		holder.distanceView.setText(user.getDistance());

		// 学历，婚姻，月薪
		String agePortion = user.getEducation().split("/")[0];
		String marryPortion = user.getMarital();
		String jobPortion = user.getIncome();
		// Education keeps only the text before its first '/', so "A/B" becomes "A". The result is
		// joined with marital status and income as "A,\tB,\tC". getEducation must not return null,
		// or split fails.
		String middle = agePortion + ",\t" + marryPortion + ",\t" + jobPortion;
		holder.middleView.setText(middle);

		// A new listener is set on every bind, so the captured final position matches the row's
		// current item rather than the one it showed before recycling.
		holder.chatButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectedUser = (AttentionUser) getItem(position);
				// The context is cast to Activity, so this adapter must be built with an Activity
				// context. The outcome comes back to handler as message 1909 or 1910.
				new ActivityRequests(context, handler).loadWithProfileCheck((Activity) context,
						selectedUser.getUserId());
			}
		});

		String avatarURL = user.getIconUrl();
		holder.photoView.setTag(avatarURL);
		imageLoader.display(avatarURL, holder.photoView, R.drawable.simple_head_default);
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * Message 1909 carries the chat rights (a UserProfile2) in obj and opens chat with selectedUser. Message 1910 shows
	 * a network error.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case 1909:
				// 进入聊天页面
				UserProfile2 right = (UserProfile2) msg.obj;
				// selectedUser is read when the message arrives, so it is the user from the most
				// recent tap.
				Intent intent = new Intent(context, MsgIMActivity.class);
				Bundle b = new Bundle();
				b.putString("destId", selectedUser.getUserId());
				b.putString("nickName", selectedUser.getNickname());
				b.putString("otherUrl", selectedUser.getIconUrl());
				b.putInt("dest_sex", selectedUser.getGender());
				b.putString("is_realname", selectedUser.getIsRealname());
				b.putString("fromTag", "AttentionAdapter");
				// 为了右滑进入聊天页面的用户信息显示用户的基本信息，加这些字段
				b.putString("height", selectedUser.getHeight() + "");
				b.putString("age", selectedUser.getAge() + "");
				b.putString("marital", selectedUser.getMarital());
				b.putString("city", selectedUser.getCity());
				// The same user details are also packed into a PhotoInfo, reusing its fields. Age
				// goes in title, city in date, user id in url, realname flag in author, nickname
				// in category, icon URL in description and gender in thumbUrl.
				PhotoInfo commonUserInfo = new PhotoInfo();
				commonUserInfo.setTitle(""+selectedUser.getAge());
				commonUserInfo.setDate(selectedUser.getCity());
				commonUserInfo.setUrl(selectedUser.getUserId());
				commonUserInfo.setTags("AttentionAdapter");
				commonUserInfo.setAuthor(selectedUser.getIsRealname());
				commonUserInfo.setCategory(selectedUser.getNickname());
				commonUserInfo.setDescription(selectedUser.getIconUrl());
				commonUserInfo.setThumbUrl(selectedUser.getGender()+"");
				
				// The UserProfile2 taken from msg.obj is passed on as a Serializable extra.
				b.putSerializable("right", right);
				b.putSerializable("commonUserInfo", commonUserInfo );
				intent.putExtras(b);
				context.startActivity(intent);
				break;
			case 1910:
				CommonUtils.showLongToast(context,context.getString(R.string.common_net_error));
				break;

			}

		};
	};

	/**
	 * Set only by the chat click listener and read by handler. It stays null until the first tap.
	 */
	AttentionUser selectedUser;

}
