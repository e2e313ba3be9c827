/*
 * Fetches one record for params[0] through getRecord on a background thread. On the main thread it
 * posts the record to the owner's handler as what 1909, or posts what 1910 with no object when the
 * result is null.
 */
package com.eltanix.sayhi;

import android.app.Activity;
import android.os.Message;

import com.eltanix.AppConfig;
import com.eltanix.task.DialogAsyncTask;

final class ItemFetchTask extends DialogAsyncTask<String, Void, Object> {
    private Object result = null;
    final ActivityRequests owner;
    public ItemFetchTask(ActivityRequests hostobj,Activity activity, String loadText) {
    	super(activity, null, false, loadText,true);
    	owner = hostobj;
    }
        
    private Object fetchItem(String... params) {
        try {
            // A thrown exception leaves result null, so failures are reported as 1910, the same as
            // an empty answer.
            result = AppConfig.getHttpWorkFactory().getRecord(params[0]);           
        } catch(Exception e) {           
            e.printStackTrace();   

        }
        return result;
    }
    
    @Override
    protected final Object doInBackground(String... params) {
        return fetchItem(params);
    }
    
    @Override
    protected final void onPostExecute(Object object) {
        // The base completion runs before the message is posted.
        super.onPostExecute(object);
            Message msg  = new Message();
            if (object == null) {
            	msg.what = 1910;
            } else {
                msg.obj = object;
                msg.what = 1909;
            }
            owner.handler.sendMessage(msg);
       
    }
}
