package com.eltanix.speex.audio;

import android.os.Handler;

/**
 * Plays a recorded voice file for the voice views: the same player as
 * speex.recorder.SpeexPlayer (it decodes the file on its own thread and tells the handler when it
 * is done), under the names these callers use.
 */
public final class SpeexPlayer {

	/** what of the message the handler gets when playback has ended. */
	public static final int MSG_PLAY_COMPLETE = com.eltanix.speex.recorder.SpeexPlayer.WHAT_RECORD_DONE;

	private final com.eltanix.speex.recorder.SpeexPlayer player;

	public SpeexPlayer(String path, Handler handler) {
		player = new com.eltanix.speex.recorder.SpeexPlayer(path, handler);
	}

	public void play() {
		player.start();
	}

	public void stop() {
		player.stop();
	}

	public boolean isPlaying() {
		return player.isRecording();
	}
}
