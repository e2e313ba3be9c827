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

/**
 * The chat screen's hold-to-talk button. Pressing it tells the screen (OnActionListener), which
 * checks that the member may send and then starts the recording with startRecording(path);
 * releasing it stops the recording: the duration goes into the TransferInfo, a recording under
 * one second or over a cancel is dropped (paused), and a kept one is reported to the
 * CompletionCallback, while the encoder hands the file to the upload service. Recording stops by
 * itself after 30 seconds, checked on touch events as in VoiceRecordButton, its sibling on the
 * photo page.
 */
public class LongPressButton extends Button {

	private static final String IDLE_TEXT = "按住说话";
	private static final String PRESSED_TEXT = "松开结束";
	private static final long MAX_MILLIS = 30 * 1000;

	private VoiceTrack track;
	private TransferInfo info;
	private CompletionCallback onComplete;
	private OnActionListener onRecord;
	/** "1" when the other member uses the IM, as the chat screen passes it. */
	private String imFlag;
	private final SyncCounter level = new SyncCounter();
	private SpeexRecorder recorder;
	private String recordingPath;
	private long startTime;

	public LongPressButton(Context context) {
		super(context);
	}

	public LongPressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LongPressButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final void setOnRecordListener(OnActionListener listener) {
		this.onRecord = listener;
	}

	public final void setup(VoiceTrack track, TransferInfo info, CompletionCallback onComplete, String imFlag) {
		this.track = track;
		this.info = info;
		this.onComplete = onComplete;
		this.imFlag = imFlag;
		track.setVolumeSource(level);
		String base = VoiceStorage.isSdCardAvailable() ? VoiceStorage.getSdCardPath()
				: BaiheApplication.getInstance().getFilesDir().toString();
		new File(base + "/" + info.getUid()).mkdirs();
		setBackgroundResource(R.drawable.voice_button0_normal);
		setText(IDLE_TEXT);
	}

	/** Starts recording into path (an .spx file); called by the screen once it allows the send. */
	public final void startRecording(String path) {
		if (recorder != null) {
			return;
		}
		new File(path).getParentFile().mkdirs();
		level.setValue(0);
		recordingPath = path;
		recorder = new SpeexRecorder(path, level, info);
		new Thread(recorder).start();
		recorder.setRecording(true);
		startTime = System.currentTimeMillis();
		track.setTooShort(false);
		track.setVisibility(View.VISIBLE);
	}

	/**
	 * Stops the running recording (the screen passes its path), if one runs: keep false drops it
	 * (the screen is left), keep true sends it unless it lasted less than a second.
	 */
	public final void stopRecording(String path, boolean keep) {
		setBackgroundResource(R.drawable.voice_button0_normal);
		setText(IDLE_TEXT);
		if (recorder == null) {
			return;
		}
		long millis = System.currentTimeMillis() - startTime;
		boolean tooShort = millis < 1000;
		info.setProgress((int) (millis / 1000));
		info.setPaused(!keep || tooShort);
		recorder.setRecording(false);
		recorder = null;
		track.setTooShort(tooShort && keep);
		if (tooShort && keep) {
			track.postDelayed(new Runnable() {
				@Override
				public void run() {
					track.setVisibility(View.GONE);
				}
			}, 1000);
		} else {
			track.setVisibility(View.GONE);
		}
		if (keep && !tooShort && onComplete != null) {
			onComplete.onComplete();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		if (recorder != null && System.currentTimeMillis() - startTime > MAX_MILLIS) {
			stopRecording(recordingPath, true);
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			setBackgroundResource(R.drawable.voice_button0_press);
			setText(PRESSED_TEXT);
			if (onRecord != null) {
				onRecord.onAction();
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			stopRecording(recordingPath, event.getAction() == MotionEvent.ACTION_UP);
		}
		return true;
	}
}
