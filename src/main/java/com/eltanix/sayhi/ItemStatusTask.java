/*
 * Runs the same getRecord lookup as ItemFetchTask for params[0], but reports to the owner's
 * handler with its own codes: 1920 carrying the record, or 1921 with no object when nothing came
 * back.
 */
package com.eltanix.sayhi;

import android.app.Activity;
import android.os.Message;

import com.eltanix.AppConfig;
import com.eltanix.task.DialogAsyncTask;

final class ItemStatusTask extends DialogAsyncTask<String, Void, Object> {
    private Object result = null;
    final ActivityRequests owner;
    public ItemStatusTask(ActivityRequests hostobj,Activity activity, String loadText) {
        super(activity, null, false, loadText,true);
        owner = hostobj;
    }
        
    private Object fetchStatus(String... params) {
        try {
            // An exception leaves result null, which onPostExecute turns into 1921.
            result = AppConfig.getHttpWorkFactory().getRecord(params[0]);
        } catch(Exception e) {
            e.printStackTrace();
        } 
        
        return result;
    }
    
    @Override
    protected final Object doInBackground(String... params) {
        return fetchStatus(params);
    }
    
    @Override
    protected final void onPostExecute(Object object) {
        super.onPostExecute(object);
            Message msg = new Message();
            if (object == null) {
                // Null covers both an empty answer and a failed call.
                msg.what = 1921;
            } else {
                msg.obj = object;
                msg.what = 1920;
            }
            owner.handler.sendMessage(msg);
       
    }
}
