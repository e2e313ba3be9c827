/*
 * Shows one photo per list row from an array of URLs. Each row is inflated once and keeps its
 * views in an ImageLoadingHolder tag. On every bind it picks a background by the current user's
 * gender and starts an asynchronous load. The load's callbacks show the loading bar and
 * background, then replace them with the bitmap.
 */
package com.eltanix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.image.ImageLoadListener;
import com.eltanix.image.VoiceStorage;

public final class ImageLoadingAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	String[] photoUrls;
	private Context context;

	public ImageLoadingAdapter(Context context2, String[] strings) {
		photoUrls = strings;
		context = context2;
		inflater = LayoutInflater.from(context2);
	}

	@Override
	public int getCount() {
		// Returning 0 for a null array means no rows are requested, so getView, which indexes the
		// array without a check, is not reached with a null array.
		return photoUrls == null ? 0 : photoUrls.length;
	}

	@Override
	public Object getItem(int position) {
		return photoUrls == null ? null : photoUrls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageLoadingHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.imageloadinglayout, null);
			holder = new ImageLoadingHolder();
			holder.profileImage = (ImageView) convertView
					.findViewById(R.id.iv_profile_pic);
			holder.profileBackground = (ImageView) convertView
					.findViewById(R.id.iv_profile_pic_bg);
			holder.loadingBar = (ProgressBar) convertView
					.findViewById(R.id.pic_loading);
			convertView.setTag(holder);
		} else {
			holder = (ImageLoadingHolder) convertView.getTag();
		}
		// Gender code 1 selects the female background; every other value selects the male one.
		if (1 == BaiheApplication.getCurrentUser()
				.getGender()) {
			holder.profileBackground
					.setBackgroundResource(R.drawable.profile_female_bg);
		} else {
			holder.profileBackground
					.setBackgroundResource(R.drawable.profile_male_bg);
		}
		String photoUrl = photoUrls[position];
		VoiceStorage.init();
		// Both tags are reset on every bind, so a recycled row carries the current URL rather than
		// the one it last showed.
		holder.loadingBar.setTag(photoUrl + "progressBar");
		holder.profileImage.setTag(photoUrl);
		com.eltanix.image.ImageLoader.getInstance(context).displayWithListener(photoUrl,
				holder.profileImage, new ImageLoadListener() {

					@Override
					public void onProgress(int current, int total) {

					}

					@Override
					public void onLoadStart() {
						holder.loadingBar.setVisibility(View.VISIBLE);
						holder.profileBackground.setVisibility(View.VISIBLE);
					}

					// The bitmap replaces the placeholder, and both the bar and the background are
					// removed from the layout.
					@Override
					public void onLoadComplete(Bitmap bitmap) {
						holder.profileImage.setImageBitmap(bitmap);
						holder.loadingBar.setVisibility(View.GONE);
						holder.profileBackground.setVisibility(View.GONE);
					}

				}, true, true, 2);
		return convertView;
	}

}
