/*
 * Wraps a SpeexEncoder over an existing file and runs RecordTask on a new thread. The handler
 * receives WHAT_RECORD_DONE once finish returns.
 */
package com.eltanix.speex.recorder;

import android.os.Handler;

import com.eltanix.speex.encode.SpeexEncoder;

import java.io.File;

public final class SpeexPlayer {
	private String filePath = null;
	
	public static int WHAT_RECORD_DONE = 9876;  
	SpeexEncoder encoder = null; 
	private Thread thread = null; 
	volatile boolean recording = false;  
	Handler handler = null;
	
	public SpeexPlayer(String filePath,Handler handler) {  
        this.filePath = filePath;
        this.handler = handler;
        try {
			File file = new File(filePath);
			// A missing file leaves encoder null, so a later start posts nothing.
			if(file.exists()) {
				encoder = new SpeexEncoder(file);  
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }  
	  
    public boolean isRecording() {  
        return recording;  
    }  
	  
    public void start() {  
    	RecordTask task = new RecordTask(this);  
        thread = new Thread(task);  
        // Set before the thread starts, so isRecording is already true when start returns.
        recording = true;  
        thread.start();  
    }  
  
    public void stop() {  
        if (null != thread) {  
            // Interrupting ends finish() after the packet it is playing.
            thread.interrupt();  
        }  
        recording = false;  
    }
}
