/*
 * Holds the handler, the context and the application's shared DatabaseHelper for PageQueryTask.
 * loadPage starts one query for a page number passed as text.
 */
package com.eltanix.task;

import android.content.Context;
import android.os.Handler;

import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.database.DatabaseHelper;

/**
 * @abstract Load search result pages
 * 
 */
public final class PageLoader {
	Handler handler;
	Context context;
	/**
	 * True while a PageQueryTask from this loader runs; the task sets and clears it.
	 */
	public boolean loading = false;
	 DatabaseHelper settings = null;

	public PageLoader(Context context,Handler Handler){
		 this.context = context;
		 this.handler = Handler;
		context.getApplicationContext();
	   // Taken from BaiheApplication, so this loader works on the application-wide database
	   // helper.
	   settings = BaiheApplication.databaseHelper;
	}
	
	public final void loadPage(int page){
		String message = context.getResources().getString(
				R.string.load_message);
		new PageQueryTask(this,message).execute(page+"");
		
	}

}
