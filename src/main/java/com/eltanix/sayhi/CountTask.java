/*
 * Fetches a single count through getRedBeanNum in the background and posts it to the owner's
 * handler under the what code chosen by the caller. The value stays -1 when the call throws or
 * does not return an Integer.
 */
package com.eltanix.sayhi;

import android.app.Activity;

import com.eltanix.AppConfig;
import com.eltanix.task.DialogAsyncTask;

final class CountTask extends DialogAsyncTask<String, Void, Object> {
    int resultCode = -1;
    int messageWhat = -1;
    final ActivityRequests owner;
    public CountTask(ActivityRequests hostobj,Activity activity, boolean isPrompt, int msgWhat) {
        super(activity, null, true, "",isPrompt);
        owner = hostobj;
        messageWhat = msgWhat;
    }
        
    private Object fetchCount() {
        try {
            int count = (Integer)AppConfig.getHttpWorkFactory().getRedBeanNum();
            resultCode = count;
        } catch(Exception e) {
            e.printStackTrace(); 
        }
        
        return resultCode;
    }
    
    @Override
    protected final Object doInBackground(String... params) {
        return fetchCount();
    }
    
    @Override
    protected final void onPostExecute(Object obj) {
        // Posted on the main thread once the result is known; messageWhat comes from
        // loadWithCode's type argument.
        owner.handler.sendMessage(owner.handler.obtainMessage(messageWhat, obj));
        super.onPostExecute(obj);
    }
}
