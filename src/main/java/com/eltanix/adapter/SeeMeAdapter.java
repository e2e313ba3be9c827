/*
 * Lists AttentionUser entries in a pull-to-refresh list, each row showing an avatar, a
 * verification badge, nickname and distance. Rows are recycled through a SeeMeViewHolder kept in
 * each view's tag. Callers fill the public items list directly and must notify the adapter
 * afterwards. The handler turns message 1909 into a MsgIMActivity launch for otherUser, with
 * msg.obj as the right extra, and message 1910 into a network error toast.
 */
package com.eltanix.adapter;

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
import com.eltanix.image.ImageLoader;
import com.eltanix.pull.lib.PullToRefreshListView;
import com.eltanix.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class SeeMeAdapter extends BaseAdapter {
	/**
	 * Reassigned on every getView call, so it only describes the row being bound.
	 */
	private SeeMeViewHolder holder = null;
	public List<AttentionUser> items = new ArrayList<AttentionUser>();

	Context context;

	private LayoutInflater inflater;

	PullToRefreshListView listView;

	private ImageLoader imageLoader;

	public SeeMeAdapter(Context context, PullToRefreshListView listView) {
		this.context = context;
		inflater = LayoutInflater.from(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		AttentionUser user = (AttentionUser) getItem(position);
		if (convertView == null) {
			holder = new SeeMeViewHolder();
			// The row is inflated with a null parent, so the layout's root parameters are not
			// resolved against the list.
			convertView = inflater.inflate(R.layout.see_me_item, null);
			holder.photoView = (ImageView) convertView.findViewById(R.id.seeme_photo);
			holder.verifiedIcon = (ImageView) convertView.findViewById(R.id.renzheng);

			holder.nameView = (TextView) convertView.findViewById(R.id.seeme_name);
			holder.distanceView = (TextView) convertView.findViewById(R.id.seeme_distance);

		} else {
			// The tag is set at the end of getView on every bind, so a recycled row always carries
			// its holder.
			holder = (SeeMeViewHolder) convertView.getTag();
		}

		int gender = user.getGender();
		// The default head is set as the background under whatever image display later loads.
		holder.photoView.setBackgroundResource(R.drawable.simple_head_default);;
        // Shows the badge for verified users and hides it otherwise, since rows are recycled.
        // A null realname flag counts as unverified.
        if ("1".equals(user.getIsRealname())) {
			holder.verifiedIcon.setVisibility(View.VISIBLE);
		} else {
			holder.verifiedIcon.setVisibility(View.GONE);
		}

		holder.nameView.setText(user.getNickname());
		holder.distanceView.setText(user.getDistance());

		String avatarURL = user.getIconUrl();
		holder.photoView.setTag(avatarURL);
		imageLoader.display(avatarURL, holder.photoView, R.drawable.simple_head_default);
		convertView.setTag(holder);
		return convertView;
	}

	/**
	 * otherUser is read when message 1909 arrives. fromTag and the PhotoInfo tags are
	 * "AttentionAdapter", the same values AttentionAdapter sends.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case 1909:
				// 进入聊天页面
				Intent intent = new Intent(context, MsgIMActivity.class);
				Bundle b = new Bundle();
				b.putString("destId", otherUser.getUserId());
				b.putString("nickName", otherUser.getNickname());
				b.putString("otherUrl", otherUser.getIconUrl());
				b.putInt("dest_sex", otherUser.getGender());
				b.putString("is_realname", otherUser.getIsRealname());
				b.putString("fromTag", "AttentionAdapter");
				// 为了右滑进入聊天页面的用户信息显示用户的基本信息，加这些字段
				b.putString("height", otherUser.getHeight() + "");
				b.putString("age", otherUser.getAge() + "");
				b.putString("marital", otherUser.getMarital());
				b.putString("city", otherUser.getCity());
				// Age, city, user id, realname flag, nickname, icon URL and gender go into
				// PhotoInfo's title, date, url, author, category, description and thumbUrl fields.
				PhotoInfo commonUserInfo = new PhotoInfo();
				commonUserInfo.setTitle("" + otherUser.getAge());
				commonUserInfo.setDate(otherUser.getCity());
				commonUserInfo.setUrl(otherUser.getUserId());
				commonUserInfo.setTags("AttentionAdapter");
				commonUserInfo.setAuthor(otherUser.getIsRealname());
				commonUserInfo.setCategory(otherUser.getNickname());
				commonUserInfo.setDescription(otherUser.getIconUrl());
				commonUserInfo.setThumbUrl(otherUser.getGender() + "");

				// msg.obj must be Serializable, or this cast throws ClassCastException.
				b.putSerializable("right", (Serializable) msg.obj);
				b.putSerializable("commonUserInfo", commonUserInfo);
				intent.putExtras(b);
				context.startActivity(intent);
				break;
			case 1910:
				CommonUtils.showLongToast(context, context.getString(R.string.common_net_error));
				break;

			}

		};
	};

	/**
	 * The handler reads this user for message 1909. It must be non-null before that message
	 * arrives, or the getters fail.
	 */
	AttentionUser otherUser;

}
