/*
 * Holds the handler, context and search condition that a ListFetchTask needs. loadPages starts one
 * fetch for a page, passing the page number as text, null and the condition.
 */
package com.eltanix.task;

import android.content.Context;
import android.os.Handler;

import com.eltanix.R;

public final class ListLoader2 {

	Handler handler;
	Context context;
	/**
	 * True while a ListFetchTask started from here is running; the task sets and clears it.
	 */
	public boolean loading = false;

	private SearchCondition params;

	public ListLoader2(Context context,Handler Handler,SearchCondition parms){
		 this.context = context;
		 this.handler = Handler;
		 this.params = parms;
	}
	
	public final void loadPages(int page){
		String message = context.getResources().getString(
				R.string.load_message);
		new ListFetchTask(this,message).execute(page+"",null,params);
		
	}

}
