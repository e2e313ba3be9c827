/*
 * Ties the voice label's playback events to the activity's text timer. A start replaces any
 * existing VoicePlayTimer with a new one run for the current voiceState index and label. A finish
 * stops the timer but keeps it in the field.
 */
package com.eltanix.activity;

import com.eltanix.customview.PlaybackListener;

final class VoicePlaybackListener implements PlaybackListener {
	final BaiheBigPicActivityNew activity;

	VoicePlaybackListener(BaiheBigPicActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public final void onPlaybackFinished() {
		if (activity.voicePlayer != null) {
			activity.voicePlayer.stop();
		}
	}

	@Override
	public final void onPlaybackStarted() {
		if (activity.voicePlayer != null) {
			// The old timer is stopped before it is dropped.
			activity.voicePlayer.stop();
			activity.voicePlayer = null;
		}
		activity.voicePlayer = new VoicePlayTimer(activity);
		// Relies on voiceState being set; playVoice fills it in before it calls startPlaying.
		activity.voicePlayer.start(activity.voiceState.index, activity.voiceState.view);
		activity.voicePlayer.resume();
	}
}
