/*
 * Updates a profile gallery's side views when the selected photo changes. It writes the new
 * position into the owning adapter, rewrites the counter label and stops any playing voice. It
 * then decides whether the voice label shows, and with which icon. The adapter's fields are the
 * shared state: selectedPosition, voiceContentView, userProfile.photos and voicePlayer are all
 * read or written here.
 */
package com.eltanix.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import com.eltanix.R;

final class GallerySelectListener implements AdapterView.OnItemSelectedListener {

	final OtherProfileAdapter owner;

	private GallerySelectListener(OtherProfileAdapter adapter) {
		this.owner = adapter;
	}

	/**
	 * The byte argument is ignored; it only makes the private constructor reachable from the
	 * package.
	 */
	GallerySelectListener(OtherProfileAdapter adapter, byte b) {
		this(adapter);
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		this.owner.selectedPosition = arg2;
		// The label counts from 1 against the tag name array, so selecting index 2 of 5 names
		// shows 3/5 plus a suffix.
		this.owner.picNumText.setText((this.owner.selectedPosition + 1) + "/"
				+ this.owner.tagNames.length + "张照片");

		this.owner.stopVoice();
		// The voice label is hidden when the selected photo has no entry, or when its description
		// or thumbnail is blank after trimming.
		if (this.owner.userProfile.photos == null
				|| this.owner.userProfile.photos.size() <= this.owner.selectedPosition
				|| this.owner.userProfile.photos
						.get(this.owner.selectedPosition) == null
				|| this.owner.userProfile.photos.get(this.owner.selectedPosition).description
						.trim().equals("")
				|| this.owner.userProfile.photos.get(this.owner.selectedPosition).thumbnail
						.trim().equals("")) {
			this.owner.voiceContentView.setVisibility(View.INVISIBLE);
		} else {
			// A negative index (the remaining seconds) means no countdown is running, so the full
			// clip length is shown instead.
			if (this.owner.userProfile.photos.get(this.owner.selectedPosition).index < 0) {
				this.owner.voiceContentView
						.setText(this.owner.userProfile.photos
								.get(this.owner.selectedPosition).description + "''");
			} else {
				this.owner.voiceContentView
						.setText(this.owner.userProfile.photos
								.get(this.owner.selectedPosition).index + "''");
			}

			this.owner.voiceContentView.setVisibility(View.VISIBLE);
		}
		// The animated icon appears only when a player exists, is playing, and its duration field
		// equals the selected position; every other case shows the static play icon.
		if (this.owner.voicePlayer == null
				|| !this.owner.voicePlayer.playing
				|| this.owner.voicePlayer.duration != this.owner.selectedPosition) {
			Drawable playDrawable = this.owner.activity.getResources()
					.getDrawable(R.drawable.voice_play);
			playDrawable.setBounds(0, 0, playDrawable.getIntrinsicWidth(),
					playDrawable.getIntrinsicHeight());
			this.owner.voiceContentView.setCompoundDrawables(null, null,
					playDrawable, null);
		} else {
			Drawable playDrawable = this.owner.activity.getResources()
					.getDrawable(R.anim.anim_voice_play_from);
			playDrawable.setBounds(0, 0, playDrawable.getIntrinsicWidth(),
					playDrawable.getIntrinsicHeight());
			this.owner.voiceContentView.setCompoundDrawables(null, null,
					playDrawable, null);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
