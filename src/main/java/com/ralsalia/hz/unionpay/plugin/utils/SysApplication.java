/*
 * Application subclass whose only behavior is asking the VM to collect garbage when the system
 * reports low memory.
 */
package com.ralsalia.hz.unionpay.plugin.utils;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class SysApplication extends Application{

	private List<Activity> mList = new LinkedList<Activity>();  
	 
	private SysApplication() {
		 
	};

	@Override
	public void onLowMemory() {
		super.onLowMemory();    
		System.gc();
	}
	
	

	

}
