/*
 * Plays a Speex audio file from this text view while animating whichever left or right compound
 * drawable is an AnimationDrawable. startPlaying picks that drawable, starts it and creates a
 * SpeexPlayer that posts its completion message back through the view's Handler. The handler then
 * tells the listener and rewinds the animation to its first frame. stopPlaying does the same
 * rewind on demand and also stops and releases the player.
 */
package com.eltanix.customview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.eltanix.speex.audio.SpeexPlayer;

public class TextViewWithVedio extends TextView {
	PlaybackListener listener;
	AnimationDrawable animation = null;
	private Handler handler = null;
	private SpeexPlayer player = null;

	public TextViewWithVedio(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initHandler();
	}

	public TextViewWithVedio(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHandler();
	}

	public TextViewWithVedio(Context context) {
		super(context);
		initHandler();
	}

	private void initHandler() {
		// The no-argument Handler binds to the looper of the thread that constructs the view, so
		// completion messages from the player are handled on that thread.
		handler = new Handler() {
			@Override
			public final void handleMessage(final Message msg) {
				if (msg.what == SpeexPlayer.MSG_PLAY_COMPLETE) {
					if (listener != null) {
						listener.onPlaybackFinished();
					}
					if (null != animation) {
						animation.stop();
						animation.selectDrawable(0);
					}
				}
				super.handleMessage(msg);
			}
		};
	}

	public final void setListener(final PlaybackListener listener) {
		this.listener = listener;
	}

	/**
	 * 开始播放
	 */
	public final void startPlaying(final String uri) {
		Drawable[] drawables = getCompoundDrawables();
		// Index 0 is the left compound drawable and 2 the right, and the left wins when both
		// animate; if neither is an AnimationDrawable, the field keeps whatever it held before.
		if (null != drawables[0]
				&& (drawables[0] instanceof AnimationDrawable)) {
			animation = (AnimationDrawable) drawables[0];
		} else if (null != drawables[2]
				&& (drawables[2] instanceof AnimationDrawable)) {
			animation = (AnimationDrawable) drawables[2];
		}

		// Without an animation the call does nothing at all, so neither the listener nor the
		// player is started.
		if (null != animation) {
			if (listener != null) {
				listener.onPlaybackStarted();
			}
			animation.start();
			player = new SpeexPlayer(uri, handler);
			player.play();
		}
	}

	/**
	 * 正在播放吗？
	 */
	public final boolean isPlaying() {
		return player == null ? false : player.isPlaying();
	}

	/**
	 * 停止播放
	 */
	public final void stopPlaying() {
		// After a natural completion the field is still set, so the drawable is looked up here
		// only when it was never found or was cleared by an earlier stop.
		if (null == animation) {
			Drawable[] drawables = getCompoundDrawables();
			if (null != drawables[0]
					&& (drawables[0] instanceof AnimationDrawable)) {
				animation = (AnimationDrawable) drawables[0];
			} else if (null != drawables[2]
					&& (drawables[2] instanceof AnimationDrawable)) {
				animation = (AnimationDrawable) drawables[2];
			}
		}

		if (null != animation) {
			animation.stop();
			animation.selectDrawable(0);
			if (player != null) {
				player.stop();
				player = null;
			}
			animation = null;
		}
	}
}
