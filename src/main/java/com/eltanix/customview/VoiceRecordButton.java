/*
 * Records a Speex voice clip while the button is held down. setTexts should run before
 * setParameters, because setTexts creates the counter that setParameters hands to the VoiceTrack
 * and that the recorder fills. A press starts a recorder thread writing a new file under a per-uid
 * directory; a release, a cancelled gesture or a touch after 30 seconds stops it through
 * resetState. resetState stores the elapsed seconds and a paused flag in the TransferInfo and
 * calls the completion callback only for a kept clip.
 */
package com.eltanix.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.image.VoiceStorage;
import com.eltanix.speex.audio.SpeexRecorder;
import com.eltanix.transfer.CompletionCallback;
import com.eltanix.transfer.SyncCounter;
import com.eltanix.transfer.TransferInfo;

import java.io.File;
import java.util.UUID;

public class VoiceRecordButton extends Button {
	VoiceTrack track = null;
	private TransferInfo voiceParameter = null;
	private SyncCounter recordBuffer = null;
	private CompletionCallback onRecordStop = null;

	private SpeexRecorder recorder = null;

	private long startTime = 0;

	@SuppressWarnings("unused")
	private String tag = "LongPressButton";
	private String idleText;

	private String pressedText;
	private String finishText;
	private boolean cancelled = false;
	private boolean recording = false;

	public VoiceRecordButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VoiceRecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VoiceRecordButton(Context context) {
		super(context);
	}

	public final void setParameters(VoiceTrack track,
			TransferInfo voiceParameter, CompletionCallback onRecordStop) {
		this.track = track;
		this.voiceParameter = voiceParameter;
		this.onRecordStop = onRecordStop;
		// recordBuffer is still null here unless setTexts ran first, in which case the track gets
		// no volume source.
		this.track.setVolumeSource(recordBuffer);
		String basePath = null;
		if (VoiceStorage.isSdCardAvailable()) {
			basePath = VoiceStorage.getSdCardPath() + "/"
					+ voiceParameter.getUid();
			File file = new File(basePath);
			if (!file.exists()) {
				file.mkdirs();
			}

		} else {
			basePath = BaiheApplication.getInstance()
					.getFilesDir() + "/"
					+ voiceParameter.getUid() ;
			File file = new File(basePath);
			if (!file.exists()) {
				file.mkdirs();
			}

		}
	}

	/**
	 * 设置按钮提示文本
	 * 
	 * @param idleText
	 * @param pressedText
	 * @param finishText
	 */
	public final void setTexts(String idleText, String pressedText,
			String finishText) {
		this.idleText = idleText;
		this.pressedText = pressedText;
		this.finishText = finishText;
		this.setBackgroundResource(R.drawable.voice_button0_normal);
		setText(VoiceRecordButton.this.idleText);
		recordBuffer = new SyncCounter();
	}

	/**
	 * 复原UI和State
	 * @param vanish
	 * @param text
	 */
	private final void resetState(final boolean vanish, final String text) {
		setBackgroundResource(R.drawable.voice_button0_normal);
		setText(text);
		recording = false;
		// A dropped clip leaves the track shown for one more second before hiding it, while a kept
		// clip hides it at once.
		if (track.getVisibility() == View.VISIBLE) {
			if (vanish) {
				track.postDelayed(new Runnable() {
					@Override
					public final void run() {
						track.setVisibility(View.GONE);
					}
				}, 1000);
			} else {
				track.setVisibility(View.GONE);
			}
		}
		if (recorder != null) {
			// Dropping the reference makes the next ACTION_DOWN create a new recorder writing a
			// new file.
			recorder.setRecording(false);
			recorder = null;
		}

		long time = System.currentTimeMillis() - startTime;
		// The cast applies to time before the integer division, so 2500 ms gives a progress of 2
		// seconds.
		int progress = (int) time/1000 ;
		voiceParameter.setProgress(progress);
		voiceParameter.setPaused(vanish);

		// The completion callback runs only for kept clips; a too-short or cancelled gesture sets
		// paused instead.
		if (!vanish) {
			onRecordStop.onComplete();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (this.voiceParameter == null) {
			throw new IllegalStateException(
					"Must call setParameter(VoiceTrack voiceTrack,VoiceParameter voiceParameter,OnRecordStop recordStop)");
		}

		// The 30-second limit is checked only when a touch event arrives, and setting cancelled
		// makes the following UP or CANCEL of that gesture do nothing.
		if (startTime != 0 && recording) {
			if (System.currentTimeMillis() - startTime > 30 * 1000) {
				cancelled = true;
				resetState(false, finishText);
			}
		}

		String basePath = null;
				String savePath =null;
				if (VoiceStorage.isSdCardAvailable()) {
					basePath = VoiceStorage.getSdCardPath()+ "/"+ voiceParameter.getUid();
				} else {
					basePath = BaiheApplication.getInstance().getFilesDir()+"/"+ voiceParameter.getUid() ;
				}
				// A fresh random file name is built for every event, but it is used only when an
				// ACTION_DOWN creates a recorder.
				savePath = basePath  + "/" + UUID.randomUUID() + ".spx";
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.setBackgroundResource(R.drawable.voice_button0_press);
			this.setText(pressedText);
			this.track.setTooShort(false);
			cancelled = false;
			recording = true;
			if (track.getVisibility() == View.GONE) {
				track.setVisibility(View.VISIBLE);
			}

			// A recorder still present from an earlier press with no reset is resumed rather than
			// replaced, so it keeps writing to its first file.
			if (recorder == null) {
				// The counter is zeroed so the track's volume source starts from zero for the new
				// clip.
				recordBuffer.setValue(0);
				recorder = new SpeexRecorder(savePath, recordBuffer,
						voiceParameter);
				new Thread(recorder).start();
			}

			recorder.setRecording(true);
			startTime = System.currentTimeMillis();
			
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			// A gesture taken over by a parent stops and drops the recording, as LongPressButton does.
			if (!cancelled) {
				resetState(true, idleText);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (!cancelled) {
				long duration = System.currentTimeMillis() - startTime;
				// Example: releasing after 800 ms marks the track too short, so resetState gets
				// vanish true and no callback runs; after 1500 ms the flag, cleared on down, stays
				// false and the clip is kept.
				if (duration < 1 * 1000) {
					this.track.setTooShort(true);
					resetState(this.track.isTooShort(), idleText);
				} else {
					resetState(this.track.isTooShort(), finishText);
				}
			}
		}
		// Consuming every event keeps the rest of the gesture coming to this button.
		return true;
	}
}
