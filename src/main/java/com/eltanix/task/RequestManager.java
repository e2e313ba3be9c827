/*
 * Process-wide singleton that starts the banner list, banner fetch and profile submit tasks.
 * getInstance creates the instance once but overwrites the static appContext and handler on every
 * call, so both belong to the most recent caller. Each action method starts a new task with this
 * manager as its host.
 */
package com.eltanix.task;

import android.content.Context;
import android.os.Handler;

import com.eltanix.banner.BannerItem;

import java.util.ArrayList;
import java.util.List;

public final class RequestManager {
	public static Context appContext = null;
	private static RequestManager  rm = null; 
	//current handler
	static Handler handler = null;  

	private boolean busy = false;

	private List<BannerItem> bannerItems = new ArrayList<BannerItem>();
		
	private RequestManager() { 
	}
	
	public static RequestManager getInstance(Context context, Handler handler) {
		if (rm == null) { 
			rm = new RequestManager();
		}
		
		RequestManager.appContext = context; 
		RequestManager.handler = handler; 
		return rm;
	}
	
	public final void refresh() {
		new LoadListTask(this).execute();
	}

	public final void request(String url){
		FetchTask loadBannerTask = new FetchTask(this, (byte) 0);
		loadBannerTask.execute(url);
	}
	
	public final void submit(String height, String weight, String property, String education, String house){
		new SubmitRecordTask(this, (byte) 0).execute(height,weight,property,education,house);
	}
}
