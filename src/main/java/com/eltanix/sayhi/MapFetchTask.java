/*
 * Fetches a map through getBlackMessage with all request parameters, then posts whatever
 * doInBackground returned to the owner's handler as what 0.
 */
package com.eltanix.sayhi;

import android.app.Activity;

import com.eltanix.AppConfig;
import com.eltanix.task.DialogAsyncTask;

import java.util.HashMap;

final class MapFetchTask extends DialogAsyncTask<String, Void, Object> {
    HashMap<String, Object> resultMap;
    final ActivityRequests owner;
    public MapFetchTask(ActivityRequests hostobj,Activity activity, boolean isPrompt) {
        super(activity, null, true, "",isPrompt);
        owner = hostobj;
    }
        
    private Object fetchMap(String... params) {
        try {
            HashMap<String, Object> map = AppConfig.getHttpWorkFactory().getBlackMessage(params);
            resultMap = map;
        } catch(Exception e) {
            e.printStackTrace(); 
            // A failure returns the Integer 100 in place of a map, so the receiver gets a HashMap,
            // null or 100 in obj and has to check its type.
            return 100;
        }
        
        return resultMap;
    }
    
    @Override
    protected final Object doInBackground(String... params) {
        return fetchMap(params);
    }
    
    @Override
    protected final void onPostExecute(Object object) {
        owner.handler.sendMessage(owner.handler.obtainMessage(0, object));
        super.onPostExecute(object);
    }
}
