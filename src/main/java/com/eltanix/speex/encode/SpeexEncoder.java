package com.eltanix.speex.encode;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import org.xiph.speex.SpeexDecoder;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an Ogg Speex voice file (as SpeexOggWriter writes it): finish() reads the Ogg pages,
 * decodes each Speex packet (one frame each, as the writer puts them) and writes the samples to an AudioTrack, until the file ends or the
 * playing thread is interrupted. The name is the callers'; the work is decoding.
 */
public final class SpeexEncoder {

	private final File file;

	public SpeexEncoder(File file) {
		this.file = file;
	}

	/** Decodes the whole file and plays it; returns when it has played or was interrupted. */
	public void finish() throws IOException {
		InputStream in = new FileInputStream(file);
		AudioTrack track = null;
		try {
			OggPackets packets = new OggPackets(in);
			byte[] header = packets.next();
			if (header == null || header.length < 80 || !new String(header, 0, 8, "US-ASCII").equals("Speex   ")) {
				throw new IOException("not an Ogg Speex file: " + file);
			}
			int rate = readInt(header, 36);
			int mode = readInt(header, 40);
			int channels = readInt(header, 48);
			// the comment packet
			packets.next();

			SpeexDecoder decoder = new SpeexDecoder();
			decoder.init(mode, rate, channels, false);
			int outChannels = channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
			int bufferSize = Math.max(AudioTrack.getMinBufferSize(rate, outChannels, AudioFormat.ENCODING_PCM_16BIT), 4096);
			track = new AudioTrack(AudioManager.STREAM_MUSIC, rate, outChannels, AudioFormat.ENCODING_PCM_16BIT,
					bufferSize, AudioTrack.MODE_STREAM);
			track.play();
			byte[] pcm = new byte[2 * 640 * 2];
			byte[] packet;
			while ((packet = packets.next()) != null && !Thread.currentThread().isInterrupted()) {
				decoder.processData(packet, 0, packet.length);
				int length = decoder.getProcessedData(pcm, 0);
				track.write(pcm, 0, length);
			}
			track.stop();
		} finally {
			if (track != null) {
				track.release();
			}
			in.close();
		}
	}

	private static int readInt(byte[] data, int offset) {
		return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8 | (data[offset + 2] & 0xff) << 16
				| (data[offset + 3] & 0xff) << 24;
	}

	/** Splits an Ogg stream into its packets (segments joined until a lacing value below 255). */
	private static final class OggPackets {
		private final DataInputStream in;
		private byte[] lacing = new byte[0];
		private int segment;
		private final ByteArrayOutputStream current = new ByteArrayOutputStream();

		OggPackets(InputStream in) {
			this.in = new DataInputStream(in);
		}

		/** The next whole packet, or null at the end of the stream. */
		byte[] next() throws IOException {
			while (true) {
				if (segment >= lacing.length && !readPage()) {
					return null;
				}
				int size = lacing[segment++] & 0xff;
				byte[] data = new byte[size];
				in.readFully(data);
				current.write(data);
				if (size < 255) {
					byte[] packet = current.toByteArray();
					current.reset();
					return packet;
				}
			}
		}

		private boolean readPage() throws IOException {
			byte[] header = new byte[27];
			try {
				in.readFully(header);
			} catch (EOFException e) {
				return false;
			}
			if (header[0] != 'O' || header[1] != 'g' || header[2] != 'g' || header[3] != 'S') {
				throw new IOException("bad Ogg page");
			}
			lacing = new byte[header[26] & 0xff];
			in.readFully(lacing);
			segment = 0;
			return true;
		}
	}
}
