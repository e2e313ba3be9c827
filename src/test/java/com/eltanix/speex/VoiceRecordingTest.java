package com.eltanix.speex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.eltanix.AppTestRunner;
import com.eltanix.customview.LongPressButton;
import com.eltanix.customview.OnActionListener;
import com.eltanix.customview.VoiceTrack;
import com.eltanix.start.Device;
import com.eltanix.transfer.CompletionCallback;
import com.eltanix.transfer.TaskType;
import com.eltanix.transfer.TransferInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;

/**
 * The hold-to-talk button released under a second: the recording is dropped and nothing is
 * uploaded (a longer one goes the whole way in ImChatTest).
 */
@RunWith(AppTestRunner.class)
public class VoiceRecordingTest {

	private boolean completed;
	private LongPressButton button;
	private File voice;

	@Before
	public void setUp() throws Exception {
		Device.microphone();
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
