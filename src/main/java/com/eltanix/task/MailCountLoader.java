/*
 * Starts a MailCountQueryTask with the loading text and holds the handler, context and a private
 * preferences file for it. sendFailedMessage posts what 101 to a loader's handler.
 */
package com.eltanix.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.eltanix.R;

public final class MailCountLoader {

	Handler handler;
	Context context;
	
	SharedPreferences prefs;

	public MailCountLoader(Context context,Handler Handler){
		 this.context = context;
		 this.handler = Handler;
		 prefs   = context.getSharedPreferences("baihe_sf", Context.MODE_PRIVATE);
	}
	int counter = 0;

	/**
	 * Static and package-private, so a task that holds the loader can report a failure with code
	 * 101.
	 */
	static void sendFailedMessage(MailCountLoader loader){
		Message msg = new Message();
		msg.what = 101;
		loader.handler.sendMessage(msg);
	}

	public final void loadMailCount(){
		String message = context.getResources().getString(
				R.string.load_message);
		new MailCountQueryTask(this,message).execute();
		
	}

}
