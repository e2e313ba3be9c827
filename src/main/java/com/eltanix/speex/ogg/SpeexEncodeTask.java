/*
 * Consumes audio packets on a worker thread and writes them into an Ogg Speex file. Producers call
 * enqueue, which copies each packet into a new frame on a synchronized list. run drains that list
 * in order through the encoder's writer, sleeping 20 ms whenever it is empty, and stops once
 * running is false and the list is empty. It then closes the file and, for the two voice task
 * types, either hands the file on for upload or deletes it if the request is paused.
 */
package com.eltanix.speex.ogg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eltanix.BaiheApplication;
import com.eltanix.bp.client.ClientHolder;
import com.eltanix.bp.service.UploadVoiceService;
import com.eltanix.image.VoiceStorage;
import com.eltanix.transfer.TaskType;
import com.eltanix.transfer.TransferInfo;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class SpeexEncodeTask implements Runnable {
	
	public static int FRAME_BUFFER_SIZE = 1024;
	
	private SpeexFileEncoder encoder = null;
	private final Object lock = new Object();
	private TransferInfo request = null;
	private EncodeFrame current = null;
	private String fileName = null;
	private volatile boolean running;
	
	private List<EncodeFrame> pending = Collections.synchronizedList(new LinkedList<EncodeFrame>());
	
	/**
	 * The output file is opened and its header pages are written here, before any packet is
	 * queued. If that fails the writer is null and packets are dropped.
	 */
	public SpeexEncodeTask(String path,TransferInfo info) {
		encoder = new SpeexFileEncoder();
		fileName = path;
		encoder.resetSampleRate();
		encoder.startEncoding(path);
		request = info;
	}
	
	private boolean isRunning() {
		boolean state = false;
		synchronized(lock) {
			state=running;
		}
		return state;
	}
	
	/**
	 * Must be set true before run starts, or the loop ends at once when nothing has been queued
	 * yet.
	 */
	public void setRunning(boolean running) {
		synchronized(lock) {
			this.running = running;
			
			if(this.running) {
				lock.notify();
			}
		}
	}
	
	public void enqueue(byte[] data, int length) {
		EncodeFrame frame = new EncodeFrame(this);
		frame.length = length;
		// length may not exceed FRAME_BUFFER_SIZE (1024), or arraycopy throws
		// IndexOutOfBoundsException.
		System.arraycopy(data,0,frame.data,0,length);
		pending.add(frame);
	}

	@Override
	public void run() {
		while(isRunning() || pending.size() > 0) {
			if(pending.size() > 0) {
				current = pending.remove(0);
				try {
					if (encoder.writer != null)
						encoder.writer.writePacket(current.data, current.length);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Closing writes the final page flagged as end of stream.
		if(encoder.writer != null) {
			try {
				encoder.writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			encoder.writer = null;
		}
		
		if(TaskType.IM_VOICE.equals(request.getType())) {
			if(request.isPaused() == false) {
				Intent intent = new Intent("com.eltanix.intent.UPLOAD_VOICE");
				intent.putExtra("uid", request.getSavePath());
				intent.putExtra("touid", request.getUid());
				intent.putExtra("key", request.getUrl());
				intent.putExtra("voice", fileName);
				intent.putExtra("t", request.getFileName());
				intent.putExtra("targetType", request.getType() + "");
				intent.putExtra("duration", request.getProgress() + "");
				intent.setClass(BaiheApplication.appContext, UploadVoiceService.class);
				BaiheApplication.appContext.startService(intent);
			}else {
				 VoiceStorage.deleteFile(fileName);
			}
		}else if(TaskType.UPLOAD_PIC_VOICE.equals(request.getType())) {
			if(request.isPaused() == false) {
				// Passes the file name, with the request's progress as duration, to the client's
				// handler under what 100000.
				Handler handler = ClientHolder.get().getHandler();
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("fileName", fileName);
				data.putString("duration", request.getProgress()+"");
				msg.setData(data);
				msg.what = 100000;
				handler.sendMessage(msg);
			}else {
				 VoiceStorage.deleteFile(fileName);
			}
		}
	}
}
