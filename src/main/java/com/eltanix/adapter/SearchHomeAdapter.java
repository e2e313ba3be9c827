/*
 * Fills a search home list from PreviewProfile entries, with row 0 reserved for the cached
 * profile's own card. The constructor inserts a placeholder at the head of the caller's list. On
 * row 0, getView shows the cached profile's avatar, nickname, age, height, apartment, education,
 * income and seal image. Each other row shows its entry's image, name, age, height and summary.
 */
package com.eltanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.customview.RoundedCornerImageView;
import com.eltanix.entitypojo.UserBaseInfo;
import com.eltanix.fragment.PreviewProfile;
import com.eltanix.image.ImageLoader;
import com.eltanix.util.LoadingDrawable;

import java.util.List;

public final class SearchHomeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<PreviewProfile> fragments;
	private String meritUid;
	private ImageLoader imageLoader;

	public SearchHomeAdapter(Context context,
			List<PreviewProfile> profilefragments, String uid) {
		fragments = profilefragments;
		// The caller's list is changed in place and its entries shift down by one, so entry k of
		// the original list appears at row k+1; a second adapter on the same list inserts another
		// placeholder.
		fragments.add(0, new PreviewProfile());
		meritUid = uid;
		inflater = LayoutInflater.from(context);

		imageLoader = ImageLoader.getInstance(context);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Object getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_home_item, null);
			SearchHomeHolder holder = new SearchHomeHolder();
			holder.nicknameText = (TextView) convertView
					.findViewById(R.id.nickname);
			holder.ageText = (TextView) convertView.findViewById(R.id.age);
			holder.heightText = (TextView) convertView.findViewById(R.id.height);
			holder.middleText = (TextView) convertView
					.findViewById(R.id.middleTextView);
			holder.headPortrait = (RoundedCornerImageView) convertView
					.findViewById(R.id.head_portrait);
			holder.sealImage = (ImageView) convertView
					.findViewById(R.id.iv_seal);
			holder.localIcon = (ImageView) convertView
					.findViewById(R.id.local_icon);
			holder.loveStyleText = (TextView) convertView
					.findViewById(R.id.love_style);
			holder.distanceText = (TextView) convertView
					.findViewById(R.id.distanceTextView);

			convertView.setTag(holder);
		}

		SearchHomeHolder holder = (SearchHomeHolder) convertView.getTag();

		// These three views are hidden on every bind, whichever row it is, so nothing from a
		// recycled row shows through.
		holder.loveStyleText.setVisibility(View.INVISIBLE);
		holder.distanceText.setVisibility(View.INVISIBLE);
		holder.localIcon.setVisibility(View.INVISIBLE);

		if (position == 0) {
			UserBaseInfo user = BaiheApplication.profileCache.getProfile().getBase();

			imageLoader.display(BaiheApplication.profileCache.getProfile().getAvatar(),
					holder.headPortrait, new LoadingDrawable("加载中...",
							-10066330, 26,
							-1118482));
			holder.nicknameText.setText(user.getNickname());
			// Age and height get fixed suffixes: an age of 28 becomes 28 followed by the age
			// suffix, and a height of 170 becomes 170CM.
			holder.ageText.setText(user.getAge() + "岁");
			holder.heightText.setText(user.getHeight() + "CM");
			// The middle line joins apartment, education and income with single spaces.
			holder.middleText.setText(user.getApartment() + " " + user.getEducation() + " "
					+ user.getIncome());
			holder.sealImage.setVisibility(View.VISIBLE);
			imageLoader.display(meritUid, holder.sealImage, 0);
		} else {
			PreviewProfile profile = fragments.get(position);
			holder.headPortrait.setImageResource(profile.imageRes);
			holder.nicknameText.setText(profile.name);
			holder.ageText.setText(profile.age);
			holder.heightText.setText(profile.height);
			holder.middleText.setText(profile.summary);
			// Only row 0 shows the seal; other rows hide it because a recycled view may have shown
			// it.
			holder.sealImage.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

}
