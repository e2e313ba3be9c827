/*
 * Backs a photo grid whose real photos are followed by one extra empty PhotoEntity, drawn as the
 * add tile, which the constructor and setPhotos append to the list they are given. getView fills
 * each recycled cell from its PhotoEntity with review status, voice button and image, and binds
 * fresh click listeners that hold the adapter and row index. The static canEdit flag, shared by
 * every adapter and listener, switches between recording, adding and viewing photos and a mode
 * with delete icons and a delete-voice button. The delete tasks change the photos list and call
 * notifyDataSetChanged.
 */
package com.eltanix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.image.ImageLoadListener;
import com.eltanix.image.ImageLoader;
import com.eltanix.model.LoginResult;
import com.eltanix.model.PhotoEntity;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import java.util.List;

public final class PhotoGridAdapter extends BaseAdapter {
	/**
	 * Package-visible so the listeners and delete tasks can read and change it; its last element
	 * is the add placeholder.
	 */
	List<PhotoEntity> photos;
	Context context;
	private LayoutInflater inflater;
	/**
	 * Static, so one value governs every grid: true hides delete icons and shows the record
	 * button, false shows delete icons and turns the voice button into a delete-voice control.
	 */
	public static boolean canEdit = true;

	public PhotoGridAdapter(List<PhotoEntity> photos, Context c) {
		// The caller's own list gains the placeholder, so it ends up one element longer than it
		// was passed.
		PhotoEntity pic = new PhotoEntity();
		photos.add(pic);
		this.photos = photos;
		this.context = c;
		this.inflater = LayoutInflater.from(c);
	}

	/**
	 * Appends a placeholder like the constructor but does not call notifyDataSetChanged.
	 */
	public void setPhotos(List<PhotoEntity> photos2) {
		photos2.add(new PhotoEntity());
		this.photos = photos2;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Only new cells are inflated and given a holder; recycled cells reuse the holder stored
		// in their tag.
		if (view == null) {
			view = this.inflater.inflate(R.layout.profile_my_photo_item, null);
			PhotoViewHolder newHolder = new PhotoViewHolder();
			newHolder.statusText = (TextView) view.findViewById(R.id.profile_myphoto_textview);
			newHolder.photoView = (ImageView) view.findViewById(R.id.profile_my_photo_imageview_item);
			newHolder.deleteView = (ImageView) view.findViewById(R.id.profile_my_photo_imageview_item_delete);
			newHolder.recordButton = (Button) view.findViewById(R.id.profile_myphoto_recoder_textview);
			view.setTag(newHolder);
		}
		final PhotoViewHolder holder = (PhotoViewHolder) view.getTag();
		// A recycled cell may have been set GONE for an entry with an empty URL, so visibility is
		// reset first.
		view.setVisibility(View.VISIBLE);
		String imgUrl = null, photoId = null;
		// The last position is the placeholder: it shows the add image and hides every other
		// control.
		if (position == (photos.size() - 1)) {// 加号
			holder.photoView.setImageResource(R.drawable.add_photoed);
			holder.deleteView.setVisibility(View.INVISIBLE);
			holder.statusText.setVisibility(View.INVISIBLE);
			holder.recordButton.setVisibility(View.INVISIBLE);
			imgUrl = null;
		} else {
			if (canEdit) {
				holder.deleteView.setVisibility(View.INVISIBLE);
			} else {
				holder.deleteView.setVisibility(View.VISIBLE);
			}
			final PhotoEntity myPhotoList = (PhotoEntity) getItem(position);
			// Status -1 or 0 reads as under review, 1 as approved and any other number as
			// rejected; a non-numeric status throws NumberFormatException.
			int imgStatus = Integer.parseInt(myPhotoList.getImageStatus());
			holder.statusText.setVisibility(View.VISIBLE);
			String xx = null;
			switch (imgStatus) {
			case -1:
				xx = "审核中";
				break;
			case 0:
				xx = "审核中";
				break;
			case 1:
				xx = "通过审核";
				break;
			default:
				xx = "未通过审核";
				break;
			}
			holder.statusText.setText(xx);
			// Only approved photos, status 1, get a visible voice button.
			if (imgStatus == 1) {
				if (canEdit) {
					holder.recordButton.setVisibility(View.VISIBLE);
					int audioStatus = Integer.parseInt(myPhotoList.getAudioStatus());
					// Audio status 4 and any other value leave the button enabled; 4 is labelled
					// rejected, and values outside 1 to 5 read as add voice.
					if (audioStatus == 1 || audioStatus == 2 || audioStatus == 3 || audioStatus == 5) {// 1,2,3,5不可添加，1,2音频审核中,不可点击，3音频通过，不可点击
						holder.recordButton.setEnabled(false);
						holder.recordButton.setBackgroundResource(R.drawable.common_bottom_long_btn_ed);
					} else {// 可以点击录制
						holder.recordButton.setBackgroundResource(R.drawable.switch_common_bottom_long_btn);
						holder.recordButton.setEnabled(true);
					}
					String suString = null;
					switch (audioStatus) {
					case 1:
						suString = "音频审核中";
						break;
					case 2:
						suString = "音频审核中";
						break;
					case 3:
						suString = "审核通过";
						break;
					case 4:
						suString = "未通过审核";
						break;
					case 5:
						suString = "音频审核中";
						break;
					default:
						suString = "添加语音";
						break;
					}
					holder.recordButton.setText(suString);
				} else {
					// In the other mode the button deletes the voice clip and is hidden once
					// DeleteAudioTask has set the audio id to "-100".
					holder.recordButton.setEnabled(true);
					holder.recordButton.setBackgroundResource(R.drawable.switch_common_bottom_long_btn);
					if ("-100".equals(myPhotoList.getAudioId())) {
						holder.recordButton.setVisibility(View.INVISIBLE);
						String logPic = "getview:" + position + ",myPhotoList:" + myPhotoList.toString();
						CommonUtils.placeholderA();
					} else {
						holder.recordButton.setVisibility(View.VISIBLE);
						holder.recordButton.setText("删除语音");
						String logPic = "getview:" + position + ",myPhotoList:" + myPhotoList.toString();
						CommonUtils.placeholderA();
					}
				}
			} else {
				holder.recordButton.setVisibility(View.INVISIBLE);
			}
			imgUrl = myPhotoList.getImageUrl();
			photoId = myPhotoList.getPhotoId();
			// The default head image is shown at once and replaced when ImageLoader reports
			// success; an entry with an empty URL is hidden.
			if (!StringUtils.isEmpty(imgUrl)) {
				int imageDefault = 0;
				LoginResult r = BaiheApplication.getCurrentUser();
				if (r != null) {
					r.getGender();
					imageDefault = R.drawable.simple_head_default;
				} else {
					imageDefault = R.drawable.simple_head_default;
				}
				holder.photoView.setImageResource(imageDefault);
				ImageLoader.getInstance(context).display(imgUrl, holder.photoView, new ImageLoadListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onProgress(int curr, int total) {

					}

					@Override
					public void onSuccess(Bitmap mBitmap) {

						// extractThumbnail center-crops and scales the loaded bitmap to 130 by 130
						// pixels.
						Bitmap bitmap = ThumbnailUtils.extractThumbnail(mBitmap, 130, 130);
						holder.photoView.setImageBitmap(bitmap);
					}
				});
			} else {
				// 图片地址为空时隐藏
				view.setVisibility(View.GONE);
			}
		}

		// Listeners are rebound on every call because a recycled cell can show another position;
		// each captures this call's position, and the record listener also gets the URL and photo
		// id, which stay null on the placeholder.
		holder.photoView.setOnClickListener(new PhotoItemClickListener(PhotoGridAdapter.this, position));
		holder.deleteView.setOnClickListener(new DeletePhotoClickListener(this, position));
		holder.recordButton.setOnClickListener(new PhotoRecordClickListener(this, imgUrl, photoId, position));
		return view;
	}

}
