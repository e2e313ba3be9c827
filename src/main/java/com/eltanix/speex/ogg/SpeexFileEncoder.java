/*
 * Holds Speex stream settings and opens a SpeexOggWriter for one output file. startEncoding fixes
 * mode 0, 8000 Hz and the VBR flag, then writes both header pages.
 */
package com.eltanix.speex.ogg;

import java.io.IOException;

public final class SpeexFileEncoder {
	private int mode;
	protected int sampleRate;
	protected int channels;
	protected int frameSize;
	protected boolean vbr;
	
	SpeexOggWriter writer = null;
	
	public SpeexFileEncoder() {
        super();

        mode = 0;
        sampleRate = 8000;
        channels = 1;
        // One frame per packet, so each written packet advances the granule position by 160
        // samples.
        frameSize = 1;
        vbr = false;
    }
	
	public final void resetSampleRate() {
        sampleRate = 8000;
    }
	
	public void startEncoding(String outFile) {
		mode = 0;
        sampleRate = 8000;
        vbr = true;
		
		writer = new SpeexOggWriter(mode, sampleRate, channels, frameSize, vbr);
        try {
        	writer.open(outFile);
			writer.writeHeader("Encoded with:test by rowan ");
		} catch (IOException e) {
			// If open or writeHeader fails the error is printed and writer is cleared.
			e.printStackTrace();
			writer = null;
		}
	}
}
