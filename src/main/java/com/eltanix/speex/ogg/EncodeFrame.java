/*
 * Holds one queued packet: a FRAME_BUFFER_SIZE buffer plus its valid length.
 */
package com.eltanix.speex.ogg;

final class EncodeFrame {
	
	byte[] data;
	int length;
	final SpeexEncodeTask owner;
	
	EncodeFrame(SpeexEncodeTask _owner) {
        owner = _owner;
        data = new byte[SpeexEncodeTask.FRAME_BUFFER_SIZE];
    }
	
}
