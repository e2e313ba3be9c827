/*
 * Passes the request parameters to deleteMsg in the background and posts the returned Integer to
 * the owner's handler as what 12. count keeps its initial 0 when the call throws or returns
 * something that is not an Integer.
 */
package com.eltanix.sayhi;

import android.app.Activity;

import com.eltanix.AppConfig;
import com.eltanix.task.DialogAsyncTask;

final class TotalCountTask extends DialogAsyncTask<String, Void, Object> {
    int count = 0;
    
    final ActivityRequests owner;
    public TotalCountTask(ActivityRequests hostobj,Activity activity) {
        super(activity, null, true, "",true);
        owner = hostobj;
    }
        
    private Object fetchTotal(String... params) {
        try {
            count = (Integer)AppConfig.getHttpWorkFactory().deleteMsg(params);            
        } catch(Exception e) {
            
            e.printStackTrace();
        } 
        
        return count;
    }
    
    @Override
    protected final Object doInBackground(String... params) {
        return fetchTotal(params);
    }
    
    @Override
    protected final void onPostExecute(Object object) {
        owner.handler.sendMessage(owner.handler.obtainMessage(12, object));
        super.onPostExecute(object);
    }
}
