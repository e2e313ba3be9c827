/*
 * Turns a tap on a photo's delete icon into a DeletePhotoTask, but only while
 * PhotoGridAdapter.canEdit is false, sending the file name of the photo's image URL without its
 * extension.
 */
package com.eltanix.adapter;

import android.app.Activity;
import android.view.View;

final class DeletePhotoClickListener implements View.OnClickListener {
	private int position;
	private String imgUrl;
	final PhotoGridAdapter adapter;

	public DeletePhotoClickListener(PhotoGridAdapter gridAdapter, int position2) {
		this.adapter = gridAdapter;
		this.position = position2;
		// The URL is read once here, so the task targets the photo that held this position when
		// the listener was bound.
		this.imgUrl = adapter.photos.get(position).getImageUrl();
	}

	@Override
	public void onClick(View v) {
		if (!PhotoGridAdapter.canEdit) {
			// For example "a/b/abc123.jpg" gives "abc123" once the text after the last dot is cut;
			// a name with no dot is sent unchanged.
			String photoId = imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.length()) ;
			if (photoId != null) {
				if (photoId.length() > 0) {
					int dot = photoId.lastIndexOf('.');
					if ((dot > -1) && (dot < (photoId.length()))) {
						photoId = photoId.substring(0, dot);
					}
				}
			}
			DeletePhotoTask task = new DeletePhotoTask(adapter, (Activity)adapter.context, "正在删除照片...", position);
			task.execute(new String[] { photoId });
		}
	}
}
