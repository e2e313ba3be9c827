/*
 * Runs checkMatch with the request parameters in the background. It posts to the owner's handler,
 * as what 50, an Object array holding the result and the ChatMessage supplied at construction. A
 * thrown exception yields the Integer -1 as the result, so the first array element is the returned
 * object, null or -1.
 */
package com.eltanix.sayhi;

import android.app.Activity;

import com.eltanix.AppConfig;
import com.eltanix.entitypojo.ChatMessage;
import com.eltanix.task.DialogAsyncTask;

final class ProfileDetailTask extends DialogAsyncTask<String, Void, Object> {
    Object result;
    int errorCode = -1;
    int messageType = -1;
    ChatMessage callback;
    final ActivityRequests owner;
    public ProfileDetailTask(ActivityRequests hostobj,Activity activity,ChatMessage cblk) {
    	super(activity, null, true, "",true);
    	owner=hostobj;
    	messageType = 50;
    	callback = cblk;
    }
        
    private Object fetchData(String... params) {
        try {
            result = AppConfig.getHttpWorkFactory().checkMatch(params);
        } catch(Exception e) {
            e.printStackTrace();
            return errorCode;
        } 
        
        return result;
    }
    
    @Override
    protected final Object doInBackground(String... params) {
        return fetchData(params);
    }
    
    @Override
    protected final void onPostExecute(Object obj) {
        owner.handler.sendMessage(owner.handler.obtainMessage(messageType, new Object[]{obj, callback}));
        super.onPostExecute(obj);
    }
}
