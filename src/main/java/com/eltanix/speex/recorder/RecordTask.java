/*
 * Finishes the SpeexPlayer's encoder on a worker thread, then clears the recording flag and posts
 * WHAT_RECORD_DONE. If there is no encoder, or an exception occurs, no message is sent.
 */
package com.eltanix.speex.recorder;

import android.os.Message;

final class RecordTask implements Runnable {
	
final SpeexPlayer recorder;
	
	RecordTask(SpeexPlayer speexRecorder)  
    {  
        recorder = speexRecorder;  
    }  
	
	public final void run() {
    	try {  
    		if (null != recorder.encoder) {
				recorder.encoder.finish();  
				recorder.recording = false;
				Message msg = new Message();
				msg.what = SpeexPlayer.WHAT_RECORD_DONE;
				recorder.handler.sendMessage(msg);
            }  
        } catch(Exception e) {  
            e.printStackTrace();  
        }  
    }  
}
