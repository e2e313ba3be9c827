/*
 * Tracks one file transfer: its source and save location, run and pause flags, a progress number,
 * display strings, a PlayState, an outcome and an optional Android ProgressBar. Each task belongs
 * to one TaskGroup, fixed at construction. Setters only store values and no method moves data from
 * one field to another, so callers must update progress, state, result and the bar themselves.
 */
package com.eltanix.entitypojo;

import android.widget.ProgressBar;
import com.eltanix.transfer.PlayState;
import com.eltanix.transfer.TransferResult;

public final class TransferTask {
	
	/**
	 * Package-private, like the other non-final fields, so classes in this package can change them
	 * directly without the setters.
	 */
	String url, savePath, fileName, mimeType;
	
	boolean running, paused;
	
	/**
	 * Held by reference only. setProgress does not touch the bar, so the bar's displayed value
	 * changes only when code calls the bar itself.
	 */
	ProgressBar progressBar;
	
	 /**
	  * progress starts at 0 and accepts any int; no range such as 0 to 100 is enforced here.
	  */
	 int progress;
	
	/**
	 * speed, size and eta are display text rather than numbers, so they are kept exactly as given.
	 */
	String speed, size, eta;
	
	String statusText, errorText;
	
	PlayState state;
	
	/**
	 * Final, so a task can never move to another group; this constructor does not add the task to
	 * the group's own list.
	 */
	final TaskGroup group;
	
	TransferResult result;
	
	/**
	 * Starts a task with state STOP, running true, paused false and result SUCCESS. As a result,
	 * getResult reports SUCCESS until setResult records another outcome.
	 */
	public TransferTask(TaskGroup group) {
		this.group = group;		
		this.state = PlayState.STOP;
		this.paused = false;
		this.running = true;
		this.result = TransferResult.SUCCESS;
	}
	
	public final void setProgress (int progress) {
		this.progress = progress;
	}
	
	public final void setProgressBar (ProgressBar progressBar) {
		this.progressBar = progressBar;
	}
	
	public final void setResult (TransferResult result) {
		this.result = result;
	}
	
	public final void setState (PlayState state) {
		this.state = state;
	}
	
	public final void setFileName (String fileName) {
		this.fileName = fileName;
	}
	
	public final void setRunning (boolean running) {
		this.running = running;
	}
	
	public final boolean isRunning () {
		return running;
	}
	
	public final int getProgress () {
		return progress;
	}
	
	public final void setUrl (String url) {
		this.url = url;
	}
	
	public final void setPaused(boolean paused) {
        this.paused = paused;
    }
    
    public final boolean isPaused() {
        return paused;
    }
    
    public final void setSavePath (final String savePath) {
    	this.savePath = savePath;
    }
    
    public final String getFileName () {
    	return fileName;
    }
    
    public final void setMimeType (String mimeType) {
    	this.mimeType = mimeType;
    }
    
    public final String getUrl () {
    	return url;
    }
    
    public final void setSpeed (String speed) {
    	this.speed = speed;
    }
    
    public final String getSavePath () {
    	return savePath;
    }
    
    public final void setSize (String size) {
    	this.size = size;
    }
    
    public final String getMimeType () {
    	return mimeType;
    }
    
    public final void setEta (String eta) {
    	this.eta = eta;
    }
    
    public final String getSpeed () {
    	return speed;
    }
    
    public final void setStatusText (String statusText) {
    	this.statusText = statusText;
    }
    
    public final String getStatusText () {
    	return statusText;
    }
    
    public final String getSize () {
    	return size;
    }
    
    public final void setErrorText (String errorText) {
    	this.errorText = errorText;
    }
    
    public final String getEta () {
    	return eta;
    }
    
    public final PlayState getState () {
    	return state;
    }
    
    public final TransferResult getResult () {
    	return result;
    }
    
    public final String getErrorText () {
    	return errorText;
    }
    
    public final ProgressBar getProgressBar() {
    	return progressBar;
    }
}
