/*
 * Counts down a photo's voice clip length once a second on a text view, keeping the remaining
 * seconds in the photo's index field. start stores the target and schedules the first tick. Each
 * run lowers the count and reschedules itself until stop sets the flag; the next tick then
 * restores the play icon and the full length.
 */
package com.eltanix.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.eltanix.R;

final class VoicePlayTimer implements Runnable {

	VoicePlayTimer(OtherProfileAdapter adapter) {
		this.owner = adapter;
		this.stopped = false;
		this.position = -2;
		this.textView = null;
	}

	/**
	 * stop needs start to have run first, since it uses the text view start stores; the pending
	 * tick sees the flag and ends the countdown.
	 */
	public void stop() {
		this.stopped = true;
		this.textView.postInvalidate();
	}

	public void start(int position, TextView textView) {
		this.position = position;
		this.textView = textView;
		this.textView.postDelayed(this, 1000);
	}

	public void resume() {
		this.stopped = false;
	}

	@Override
	public void run() {
		// Index -1 marks that no countdown has run yet, so the count starts from the description's
		// seconds: "5" shows 4 on the first tick, then 3, and stays at 0.
		if (this.owner.userProfile.photos.get(this.position).index == -1) {
			this.owner.userProfile.photos.get(this.position).index = Integer
					.parseInt(this.owner.userProfile.photos.get(this.position).description) - 1;
		} else {
			this.owner.userProfile.photos.get(this.position).index = this.owner.userProfile.photos
					.get(this.position).index - 1;
		}
		if (this.owner.userProfile.photos.get(this.position).index < 0) {
			this.owner.userProfile.photos.get(this.position).index = 0;
		}
		if (!this.stopped) {
			this.textView
					.setText(this.owner.userProfile.photos.get(this.position).index
							+ "''");
			this.textView.postDelayed(this, 1000);
		} else {
			Drawable playDrawable = this.owner.activity.getResources()
					.getDrawable(R.drawable.voice_play);
			playDrawable.setBounds(0, 0, playDrawable.getIntrinsicWidth(),
					playDrawable.getIntrinsicHeight());
			this.textView.setCompoundDrawables(null, null, playDrawable, null);
			this.textView.setText(this.owner.userProfile.photos.get(this.position).description
					+ "''");
			// Resetting index to the full length lets the gallery label show that length again.
			this.owner.userProfile.photos.get(this.position).index = Integer
					.parseInt(this.owner.userProfile.photos.get(this.position).description);
		}
	}

	final OtherProfileAdapter owner;
	private TextView textView;
	private boolean stopped;
	private int position;
}
