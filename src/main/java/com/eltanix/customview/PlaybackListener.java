package com.eltanix.customview;

/** Told by TextViewWithVedio when a voice starts playing and when it has finished. */
public interface PlaybackListener {
	void onPlaybackStarted();

	void onPlaybackFinished();
}
