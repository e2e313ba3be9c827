/*
 * Fetches a uid in the background and reports it to the activity's handler as message 0, with the
 * uid as obj, after 200 ms. Any exception sends code 1 through sendDelayedMessage instead.
 */
package com.eltanix.activity;

import android.os.AsyncTask;
import android.os.Message;

import com.eltanix.task.TencentLoginManager;

final class DataSyncTask extends AsyncTask {
	final ExtraLoginSyncActivity activity;
	String result;
	DataSyncTask(ExtraLoginSyncActivity activity)
	{
		super();
		this.activity = activity;
	}
	private Void fetch() {
        try {
        	result = TencentLoginManager.getInstance().fetchUid(activity.getApplicationContext());
        	Message msg = new Message();
        	msg.what = 0;
        	msg.obj = result;
        	activity.handler.sendMessageDelayed(msg, 200);
        } catch (Exception e) {
            e.printStackTrace();
            activity.sendDelayedMessage(1);
        }

        return null;
	}

    @Override
    protected final Object doInBackground(Object... params) {
    	return fetch();
    }
}
