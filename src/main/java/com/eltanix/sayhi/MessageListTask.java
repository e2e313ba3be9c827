/*
 * Loads message history as a map on a background thread and reports to the handler given by the
 * caller, not the owner's. It sends what 0 when the map has a non-null msgList entry and what 1
 * otherwise, with the map or null as obj. An optional progress view is shown before the load and
 * hidden after it, but only in progress mode 1 and only when a view has been set.
 */
package com.eltanix.sayhi;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.eltanix.AppConfig;
import com.eltanix.task.DialogAsyncTask;

import java.util.HashMap;

final class MessageListTask extends DialogAsyncTask<String, Void, Object> {
    LinearLayout progressView = null;
    HashMap<String, Object> resultMap = null;
    final ActivityRequests owner;
    Handler handler;
    private int progressMode = 0;
    
    public MessageListTask(ActivityRequests hostobj,Activity activity, Handler Handler, String progM) {
        super(activity, null, true, "",false);
        owner = hostobj;
        handler = Handler; 
        // progM comes from param[0] of the same request. Null gives mode 0, and a non-numeric
        // value throws NumberFormatException here, before the task starts. Example: "1" turns on
        // the progress-view toggling.
        progressMode = (progM != null ? Integer.parseInt(progM) : 0);
        
    }
        
    private Object fetchMessages(String... params) {
        try {
           resultMap = AppConfig.getHttpWorkFactory().MessageHistory(params);
        } catch(Exception e) {
            e.printStackTrace();
        } 
        
        return resultMap;
    }
    
    @Override
    protected final Object doInBackground(String... params) {
        return fetchMessages(params);
    }
    
    @Override
    protected final void onPostExecute(Object object) {
        super.onPostExecute(object);
        
        // A failure leaves resultMap null, so it is reported as what 1, the same as a map without
        // msgList.
        if (resultMap == null || resultMap.get("msgList") == null) {
            Message msg = new Message();
            msg.obj = object;
            msg.what = 1;
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.obj = object;
            msg.what = 0;
            handler.sendMessage(msg);
        }
        
        if(progressMode == 1 && progressView != null && progressView.getVisibility() != View.GONE){
            progressView.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if(progressMode == 1 && progressView != null && progressView.getVisibility() != View.VISIBLE){
            progressView.setVisibility(View.VISIBLE);
        }
    }
}
