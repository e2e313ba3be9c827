/*
 * Fetches one page of chat records from the server and compares it with the locally stored list.
 * It then sends the larger set to the owner's handler directly from the background thread. The
 * three string parameters pass unchanged to both list calls, and the second one is also read as
 * the page size. A full server page wins outright; a short one causes the local list to be loaded
 * and the longer of the two to be chosen, with ties going to the server data. If the server
 * returns nothing, the local list alone is used.
 */
package com.eltanix.sayhi;

import android.app.Activity;
import android.os.Message;

import com.eltanix.AppConfig;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.entitypojo.TaskGroup;
import com.eltanix.task.DialogAsyncTask;

/**
 * Reports through the handler from the background thread: 1912 carries records, arg1 10 marks the
 * chat-text source, 1911 means nothing was found or the fetch failed. It always returns null.
 */
final class ChatRecordTask extends DialogAsyncTask<String, Void, Object> {
    private Object result = null;
    final ActivityRequests owner;
    public ChatRecordTask(ActivityRequests hostobj,Activity activity, String loadText) {
    	super(activity, null, false, loadText,true);
    	owner=hostobj;
    }
        
    /**
     * Example with page size 20: server 20 records → the server list is sent. Server 5, local 8 →
     * the local list is sent with arg1 10, then 20000. Server 5, local 3 → the server list is
     * sent, then 20000. Server 5, local 25 → the local list is sent, and no 20000 follows.
     */
    private Object fetchRecords(String... params) {
        try {
            Object moreObject = HttpWorkFactory.getInstance().getMessageList(params[0],params[1],params[2]);
             // params[1] is both the request argument and the expected page size; a non-numeric
             // value throws and is reported as a failure (1911).
             int sourceSize = Integer.valueOf(params[1]);
            // The server returned nothing, so the code falls back to the local list alone; 20000
            // is not sent on this path.
            if (moreObject == null) {
                
                Object textObj = AppConfig.getHttpWorkFactory().getLocalMessageList(params[0],params[1],params[2]);
                if (textObj != null) {
                            Message msg = new Message();
                             msg.obj = textObj;
                             msg.arg1=10;
                             msg.what = 1912;
                             if(owner.handler!=null){
                            	 owner.handler.sendMessage(msg);
                             }
                } else {
                            Message msg = new Message();
                            msg.what = 1911;

                        if(owner.handler!=null){
                       	 owner.handler.sendMessage(msg);
                        }
                }

            } else {
            	
                TaskGroup tasksobject = (TaskGroup)moreObject;
                int moreSize = tasksobject.getTasks().size();
                
                // A server page shorter than the page size triggers the comparison with the local
                // list.
                if(moreSize >=0 && moreSize < sourceSize){
                    Object textObj = AppConfig.getHttpWorkFactory().getLocalMessageList(params[0],params[1],params[2]);  
                    TaskGroup textobject = null;
                    if (textObj != null) {textobject = (TaskGroup)textObj;}  
                    
                    // No stored record (a new phone) counts as none: the server's records are sent.
                    int sourTextSize = textobject == null ? 0 : textobject.getTasks().size();
                    if(sourTextSize >=0 && sourTextSize < sourceSize){
                        // The local list wins only with a strictly greater count; equal counts
                        // send the server list.
                        if(moreSize < sourTextSize){                  	
                            Message msg = new Message();
                             msg.obj = textObj;
                             msg.arg1=10;
                             msg.what = 1912;
                             if(owner.handler!=null){
                            	 owner.handler.sendMessage(msg);
                             }
                             
                        } else {
                            Message msg = new Message();
                            msg.obj = tasksobject;
                            msg.what = 1912;
                            if(owner.handler!=null){
                            	 owner.handler.sendMessage(msg);
                             }
                            
                        }
                        // Sent after either choice whenever both lists were below the page size; a
                        // full local list skips it.
                        if(owner.handler!=null){
                        	owner.handler.sendEmptyMessage(20000);//无更多信息
                        }
                       
                    } else {
                        // Text source full: moreSize is smaller here, so tasksobject is sent only
                        // if it somehow has more; otherwise the text is sent.
                        if(moreSize > sourTextSize){
                            Message msg = new Message();
                            msg.obj = tasksobject;
                            msg.what = 1912;
                            if(owner.handler!=null){
                            	 owner.handler.sendMessage(msg);
                             }
                        } else {
                            Message msg = new Message();
                             msg.obj = textObj;
                             msg.arg1=10;
                             msg.what = 1912;
                             if(owner.handler!=null){
                            	 owner.handler.sendMessage(msg);
                             }
                            
                        }
                    }
                        
                } else {
                    // The server page reached the page size, so the local list is not consulted.
                    Message msg = new Message();
                	msg.obj = moreObject;
                    msg.what = 1912;
                    if(owner.handler!=null){
                   	 owner.handler.sendMessage(msg);
                    }
                    
                }
            }
        } catch(Exception e) {
            
            // A failure ends the loading as "nothing found" does.
            Message msg = new Message();
            // A non-numeric page size, a failed call and a failed TaskGroup cast all end up here.
            msg.what = 1911;
            if(owner.handler!=null){
                owner.handler.sendMessage(msg);
            }
            
            e.printStackTrace();
        } 
        
        return result;
    }
    
    @Override
    protected final Object doInBackground(String... params) {
        return fetchRecords(params);
    }
    
    @Override
    protected final void onPostExecute(Object object) {
        // Results were already posted from doInBackground, so only the base-class completion runs
        // here.
        super.onPostExecute(object);
        
    }
}
