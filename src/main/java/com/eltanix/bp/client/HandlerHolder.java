/*
 * Holds one process-wide Handler that other code sets and the push receiver reads for greeting
 * replies. getInstance creates the instance lazily without locking, and getHandler returns null
 * until setHandler runs.
 */
package com.eltanix.bp.client;

import android.os.Handler;

/**
 * 存放消息处理者
 */
public final class HandlerHolder {
	
	private static HandlerHolder instance = null;
	public static HandlerHolder getInstance(){
		if(instance==null){
			instance = new HandlerHolder();
		}
		return instance==null?new HandlerHolder():instance;
	}
	private Handler handler;
	
	public final void setHandler(Handler handler){
		this.handler = handler;
	}

	public final Handler getHandler(){
		return handler;
	}


	

}
