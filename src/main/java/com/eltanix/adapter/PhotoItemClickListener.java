/*
 * Handles a tap on a grid image, only while canEdit is true. On the placeholder it either refuses
 * past 24 photos or clears a flag on ProfileMyphotoActivity and opens the upload popup; on a real
 * photo it opens BaiheBigPicActivityNew with the real photo URLs, the tapped index and the whole
 * list.
 */
package com.eltanix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eltanix.activity.BaiheBigPicActivityNew;
import com.eltanix.activity.ProfileMyphotoActivity;
import com.eltanix.util.CommonUtils;

import java.io.Serializable;

final class PhotoItemClickListener implements View.OnClickListener {
	private int position;
	final PhotoGridAdapter adapter;

	public PhotoItemClickListener(PhotoGridAdapter gridAdapter, int position2) {
		this.adapter = gridAdapter;
		this.position = position2;
	}

	@Override
	public void onClick(View v) {
		if (PhotoGridAdapter.canEdit) {
			if ((adapter.photos.size() - 1) == position) {
				// size - 1 leaves out the placeholder: with 25 entries there are 24 photos, so the
				// limit message shows.
				if ((adapter.photos.size() - 1) >= 24) {// 限制一下，保存不能超过24张
					CommonUtils.showShortToast("最多只允许上传24张照片", adapter.context);
				} else {
					((ProfileMyphotoActivity) adapter.context).clearPickingFlag();
					CommonUtils.showPhotoPopup((Activity) adapter.context, "上传照片");
				}
			} else {
				// The array stops before the last element so the placeholder URL is left out; its
				// indices match the list, so index points at the tapped photo.
				String[] strs = new String[adapter.photos.size() - 1];
				for (int i = 0; i < adapter.photos.size() - 1; i++) {
					strs[i] = adapter.photos.get(i).getImageUrl();
				}
				Intent i = new Intent(adapter.context,BaiheBigPicActivityNew.class);
				i.putExtra("strs", strs);
				i.putExtra("index", position);
				i.putExtra("photoList", (Serializable) adapter.photos);
				i.putExtra("flag", "from_my_profile");
				adapter.context.startActivity(i);
			}
		}
	}
}
