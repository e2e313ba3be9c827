/*
 * Fills a preview grid from a list of PreviewProfile entries, with slot 4 reserved for the cached
 * profile's own card. The constructor inserts a placeholder at index 4 of the caller's list.
 * getView fills that slot from the cached profile's avatar, nickname, photo count and merit badge.
 * Every other slot uses its entry's own image, name and count.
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
import com.eltanix.entitypojo.UserBaseInfo;
import com.eltanix.fragment.PreviewProfile;
import com.eltanix.image.ImageLoader;
import com.eltanix.util.LoadingDrawable;

import java.util.List;

public final class PreviewGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<PreviewProfile> fragments;
	private String uid;
	private ImageLoader imageLoader;

	public PreviewGridAdapter(Context context,
			List<PreviewProfile> profileFragments, String meritUid) {
		fragments = profileFragments;
		// Inserting changes the caller's list in place, and List.add throws
		// IndexOutOfBoundsException when the list holds fewer than 4 entries; each new adapter on
		// the same list inserts another placeholder.
		fragments.add(4, new PreviewProfile());
		uid = meritUid;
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
		// Views are inflated only when none is recycled; the holder is always read back from the
		// tag below, so both paths bind the same way.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.preview_gridview_item, null);
			PreviewHolder holder = new PreviewHolder();
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.priview_imageview);
			holder.meritImage = (ImageView) convertView
					.findViewById(R.id.merit_image);
			holder.distanceText = (TextView) convertView
					.findViewById(R.id.recom_item_distance1);
			holder.photoNumText = (TextView) convertView
					.findViewById(R.id.txtPhotoNum1);
			convertView.setTag(holder);
		}

		PreviewHolder holder = (PreviewHolder) convertView.getTag();
		if (position == 4) {
			UserBaseInfo user = BaiheApplication.profileCache.getProfile().getBase();
			imageLoader.display(BaiheApplication.profileCache.getProfile().getAvatar(),
					holder.photoView, new LoadingDrawable("加载中...",
							-10066330, 26,
							-1118482));
			holder.distanceText.setText(user.getNickname());
			String[] photos = BaiheApplication.profileCache.getProfile()
					.getPhotoUrls();
			// A null photo array counts as zero photos.
			if (photos != null) {
				holder.photoNumText.setText(photos.length + "");
			} else {
				holder.photoNumText.setText("0");
			}

			// Visibility is set in both branches because a recycled cell can move between slot 4
			// and the others.
			holder.meritImage.setVisibility(View.VISIBLE);
			imageLoader.display(uid, holder.meritImage, 0);
		} else {
			PreviewProfile profile = fragments.get(position);
			holder.photoView.setImageResource(profile.imageRes);
			holder.distanceText.setText(profile.name);
			holder.photoNumText.setText(profile.photoCount);
			holder.meritImage.setVisibility(View.GONE);
		}
		return convertView;
	}

}
