/*
 * Fetches banner data through host.service.getMobileBanner in the background. On the main thread
 * it posts the data to the host's handler as 0x90909 with the array, or as 0x101010 with no object
 * when the array is null.
 */
package com.eltanix.task;

import android.os.AsyncTask;
import android.os.Message;

final class ResultLoaderTask extends AsyncTask<String, Void, Object[]> { 
	Object[] queryData;
	final ProfileManager host;
	
	ResultLoaderTask(ProfileManager hostobj){
		host = hostobj;
	}
	private Object[] queryData(){
		try{
			// An exception leaves queryData at its previous value, which is null on a fresh task,
			// so the failure is reported as 0x101010.
			queryData = host.service.getMobileBanner();
				return queryData;	
		}catch(Exception e){
			e.printStackTrace();
		}
		return queryData;
	}
	/**
	 * UI interface switch threads, the specific operating and update
	 */

	@Override
	 protected final void onPostExecute(Object[] object) {
		super.onPostExecute(object);
		 
			Message message=new Message();
			 if(object!=null){
				 message.obj = object;
				 message.what = 0x90909;
			 } else {
				 message.what = 0x101010;	// Server no return data
			 }
			 // With no handler set, the result is dropped.
			 if (host.handler != null) {
				 host.handler.sendMessage(message);
			 }
	}

	@Override
	protected final void onPreExecute() {
		 super.onPreExecute();
	}

	/**
	 * Data query interface to switch threads
	 */
	@Override
	protected final Object[] doInBackground(String... params) {
		return queryData();
	}
}
