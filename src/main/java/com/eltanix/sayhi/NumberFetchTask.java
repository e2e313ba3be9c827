/*
 * Sends the request parameters to updateBlackList in the background and posts the returned Integer
 * to the owner's handler as what 1. count stays 0 when the call throws or its result cannot be
 * cast to Integer, so a failure looks the same as a zero result.
 */
package com.eltanix.sayhi;

import android.app.Activity;

import com.eltanix.AppConfig;
import com.eltanix.task.DialogAsyncTask;

final class NumberFetchTask extends DialogAsyncTask<String, Void, Object> {
    int count = 0;
    
    final ActivityRequests owner;
    public NumberFetchTask(ActivityRequests hostobj,Activity activity) {
        super(activity, null, true, "",true);
        owner = hostobj;
    }
        
    private Object fetchNumber(String... params) {
        try {
            count = (Integer)AppConfig.getHttpWorkFactory().updateBlackList(params);            
        } catch(Exception e) {
            
            e.printStackTrace();
        } 
        
        return count;
    }
    
    @Override
    protected final Object doInBackground(String... params) {
        return fetchNumber(params);
    }
    
    @Override
    protected final void onPostExecute(Object object) {
        owner.handler.sendMessage(owner.handler.obtainMessage(1, object));
        super.onPostExecute(object);
    }
}
