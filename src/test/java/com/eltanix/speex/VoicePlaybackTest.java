package com.eltanix.speex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioTrack;

import com.eltanix.AppTestRunner;
import com.eltanix.R;
import com.eltanix.customview.PlaybackListener;
import com.eltanix.customview.TextViewWithVedio;
import com.eltanix.speex.ogg.SpeexOggWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;
import org.xiph.speex.SpeexEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * A voice message plays from its Ogg Speex file through the chat's voice view
 * (TextViewWithVedio and its SpeexPlayer): the speaker gets as much sound as was recorded, and
 * the view hears when it has finished; a file that is no voice plays nothing.
 */
@RunWith(AppTestRunner.class)
@Config(application = Application.class)
public class VoicePlaybackTest {

	private final ByteArrayOutputStream played = new ByteArrayOutputStream();
	private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = new ShadowAudioTrack.OnAudioDataWrittenListener() {
		@Override
		public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
			synchronized (played) {
				played.write(data, 0, data.length);
			}
		}
	};
	private boolean started;
	private boolean finished;

	@After
	public void tearDown() {
		ShadowAudioTrack.removeAudioDataListener(speaker);
	}

	@Test
	public void playsTheRecordedLength() throws Exception {
		int frames = 75; // 1.5 s of 160-sample frames at 8 kHz
		File voice = writeVoice(frames);
		play(voice);
		waitUntilFinished();
		assertTrue(started);
		byte[] pcm;
		synchronized (played) {
			pcm = played.toByteArray();
		}
		assertEquals(frames * 160 * 2, pcm.length);
		assertTrue("the tone is heard", loudness(pcm) > 1000);
	}

	@Test
	public void fileThatIsNoVoicePlaysNothing() throws Exception {
		File junk = File.createTempFile("junk", ".spx");
		FileOutputStream out = new FileOutputStream(junk);
		out.write("not a voice".getBytes("UTF-8"));
		out.close();
		play(junk);
		for (int i = 0; i < 20; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertFalse(finished);
		assertEquals(0, played.size());
	}

	private void play(File voice) {
		ShadowAudioTrack.addAudioDataListener(speaker);
		TextViewWithVedio view = new TextViewWithVedio(RuntimeEnvironment.getApplication());
		Drawable animation = view.getResources().getDrawable(R.anim.anim_voice_play_from);
		view.setCompoundDrawablesWithIntrinsicBounds(animation, null, null, null);
		view.setListener(new PlaybackListener() {
			@Override
			public void onPlaybackStarted() {
				started = true;
			}

			@Override
			public void onPlaybackFinished() {
				finished = true;
			}
		});
		view.startPlaying(voice.getPath());
	}

	private void waitUntilFinished() throws InterruptedException {
		for (int i = 0; i < 500 && !finished; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue("playback ends", finished);
	}

	/** A 440 Hz tone of the given number of frames, coded and written as the recorder does. */
	private static File writeVoice(int frames) throws Exception {
		File file = File.createTempFile("voice", ".spx");
		SpeexOggWriter writer = new SpeexOggWriter(0, 8000, 1, 1, true);
		writer.open(file.getPath());
		writer.writeHeader("test");
		SpeexEncoder encoder = new SpeexEncoder();
		encoder.init(0, 4, 8000, 1);
		short[] samples = new short[160];
		byte[] packet = new byte[1024];
		for (int f = 0; f < frames; f++) {
			for (int i = 0; i < samples.length; i++) {
				samples[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * (f * 160 + i) / 8000.0));
			}
			encoder.processData(samples, 0, samples.length);
			writer.writePacket(packet, encoder.getProcessedData(packet, 0));
		}
		writer.close();
		return file;
	}

	/** Mean absolute sample of 16-bit little-endian PCM. */
	private static long loudness(byte[] pcm) {
		long sum = 0;
		for (int i = 0; i + 1 < pcm.length; i += 2) {
			sum += Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)));
		}
		return sum / Math.max(1, pcm.length / 2);
	}
}
