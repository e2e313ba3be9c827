package com.eltanix.speex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.eltanix.AppTestRunner;
import com.eltanix.bp.service.UploadVoiceService;
import com.eltanix.customview.LongPressButton;
import com.eltanix.customview.OnActionListener;
import com.eltanix.customview.VoiceTrack;
import com.eltanix.speex.audio.SpeexPlayer;
import com.eltanix.transfer.CompletionCallback;
import com.eltanix.transfer.TaskType;
import com.eltanix.transfer.TransferInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * A chat voice message recorded with the hold-to-talk button: held for over a second, the
 * microphone's sound is coded to an Ogg Speex file that goes to the upload service with its
 * duration, and the file plays back as long as it was recorded; released under a second, it is
 * dropped.
 */
@RunWith(AppTestRunner.class)
public class VoiceRecordingTest {

	private final ByteArrayOutputStream played = new ByteArrayOutputStream();
	private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = new ShadowAudioTrack.OnAudioDataWrittenListener() {
		@Override
		public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
			synchronized (played) {
				played.write(data, 0, data.length);
			}
		}
	};
	/** Samples the microphone gave, in real time (8 kHz). */
	private volatile int recordedSamples;
	private boolean completed;
	private LongPressButton button;
	private File voice;

	@Before
	public void setUp() throws Exception {
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
				try {
					Thread.sleep(sizeInShorts / 8);
				} catch (InterruptedException e) {
					return 0;
				}
				for (int i = 0; i < sizeInShorts; i++) {
					audioData[offsetInShorts + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (recordedSamples + i) / 8000.0));
				}
				recordedSamples += sizeInShorts;
				return sizeInShorts;
			}
		});
		TransferInfo info = new TransferInfo();
		info.setSourceId("20001");
		info.setDestId("20002");
		info.setSign("sign");
		info.setTimestamp("123");
		info.setType(TaskType.IM_VOICE);
		voice = new File(RuntimeEnvironment.getApplication().getFilesDir(), "20002/voice.spx");
		button = new LongPressButton(RuntimeEnvironment.getApplication());
		button.setOnRecordListener(new OnActionListener() {
			@Override
			public void onAction() {
				button.startRecording(voice.getPath());
			}
		});
		button.setup(new VoiceTrack(RuntimeEnvironment.getApplication()), info, new CompletionCallback() {
			@Override
			public void onComplete() {
				completed = true;
			}
		}, "1");
	}

	@After
	public void tearDown() {
		ShadowAudioRecord.clearSource();
		ShadowAudioTrack.removeAudioDataListener(speaker);
	}

	@Test
	public void heldVoiceIsUploadedAndPlaysItsLength() throws Exception {
		press(MotionEvent.ACTION_DOWN);
		Thread.sleep(1500);
		press(MotionEvent.ACTION_UP);
		assertTrue(completed);
		Intent upload = null;
		for (int i = 0; i < 300 && upload == null; i++) {
			Thread.sleep(10);
			upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		}
		assertTrue("the voice goes to the upload service", upload != null);
		assertEquals(UploadVoiceService.class.getName(), upload.getComponent().getClassName());
		assertEquals(voice.getPath(), upload.getStringExtra("voice"));
		assertEquals("1", upload.getStringExtra("duration"));
		assertEquals("20001", upload.getStringExtra("uid"));
		assertEquals("20002", upload.getStringExtra("touid"));

		ShadowAudioTrack.addAudioDataListener(speaker);
		final boolean[] done = new boolean[1];
		new SpeexPlayer(voice.getPath(), new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				done[0] = msg.what == SpeexPlayer.MSG_PLAY_COMPLETE;
			}
		}).play();
		for (int i = 0; i < 500 && !done[0]; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done[0]);
		// every whole frame of 160 samples the microphone gave is played back
		assertEquals(recordedSamples / 160 * 160 * 2, played.size());
	}

	@Test
	public void voiceUnderASecondIsDropped() throws Exception {
		press(MotionEvent.ACTION_DOWN);
		Thread.sleep(300);
		press(MotionEvent.ACTION_UP);
		for (int i = 0; i < 100 && voice.exists(); i++) {
			Thread.sleep(10);
		}
		assertFalse(completed);
		assertFalse("the short recording is deleted", voice.exists());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	private void press(int action) {
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
	}
}
