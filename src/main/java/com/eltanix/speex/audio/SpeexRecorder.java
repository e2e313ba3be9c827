package com.eltanix.speex.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.eltanix.speex.ogg.SpeexEncodeTask;
import com.eltanix.transfer.SyncCounter;
import com.eltanix.transfer.TransferInfo;

import org.xiph.speex.SpeexEncoder;

/**
 * Records the microphone (8 kHz mono 16-bit) while recording is set, encodes each 160-sample
 * frame with the Speex narrowband codec and queues the packets to a SpeexEncodeTask, which writes
 * them to the Ogg Speex file at path and, once stopped, hands the file on as the TransferInfo
 * says. The loudest sample of each frame goes into the level counter that the volume track shows.
 */
public final class SpeexRecorder implements Runnable {

	private static final int SAMPLE_RATE = 8000;
	/** Narrowband mode, quality 4 (about 8 kbit/s). */
	private static final int MODE = 0;
	private static final int QUALITY = 4;

	private final Object lock = new Object();
	private final String path;
	private final SyncCounter level;
	private final TransferInfo info;
	private volatile boolean recording;

	public SpeexRecorder(String path, SyncCounter level, TransferInfo info) {
		this.path = path;
		this.level = level;
		this.info = info;
	}

	public void setRecording(boolean recording) {
		synchronized (lock) {
			this.recording = recording;
			if (recording) {
				lock.notify();
			}
		}
	}

	public boolean isRecording() {
		synchronized (lock) {
			return recording;
		}
	}

	/** Waits until recording is set, then records until it is cleared. */
	@Override
	public void run() {
		SpeexEncodeTask writer = new SpeexEncodeTask(path, info);
		Thread writerThread = new Thread(writer);
		writer.setRunning(true);
		writerThread.start();

		synchronized (lock) {
			while (!recording) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					writer.setRunning(false);
					return;
				}
			}
		}

		SpeexEncoder encoder = new SpeexEncoder();
		encoder.init(MODE, QUALITY, SAMPLE_RATE, 1);
		int frameSize = encoder.getFrameSize();
		int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), frameSize * 2 * 10);
		AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		short[] samples = new short[frameSize];
		byte[] packet = new byte[SpeexEncodeTask.FRAME_BUFFER_SIZE];
		try {
			record.startRecording();
			while (isRecording()) {
				int read = 0;
				while (read < frameSize && isRecording()) {
					int n = record.read(samples, read, frameSize - read);
					if (n <= 0) {
						break;
					}
					read += n;
				}
				if (read < frameSize) {
					break;
				}
				int loudest = 0;
				for (int i = 0; i < frameSize; i++) {
					loudest = Math.max(loudest, Math.abs((int) samples[i]));
				}
				if (level != null) {
					level.setValue(loudest);
				}
				encoder.processData(samples, 0, frameSize);
				int length = encoder.getProcessedData(packet, 0);
				writer.enqueue(packet, length);
			}
		} finally {
			record.stop();
			record.release();
			writer.setRunning(false);
		}
	}
}
