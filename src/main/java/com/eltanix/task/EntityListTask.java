/*
 * Requests ChatTag entries for one key through the owner's apiClient in the background and posts
 * the list to the owner's handler as a success or failure message.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

import com.eltanix.entitypojo.ChatTag;

import java.util.List;

final class EntityListTask extends DialogAsyncTask {
    final DiscussManager owner;
    List<ChatTag> entityList = null;

    /**
     * An exception is printed and leaves entityList at its previous value, null for a new task, so
     * the failure code is sent.
     */
    private List<ChatTag> doEntityList(String[] request) {
        try {
            this.entityList = this.owner.apiClient.getStampNums(request[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.entityList;
    }

    /**
     * msg.obj is set even when list is null; only what separates success (292) from failure (293).
     */
    protected final void onPostExecute(List<ChatTag> list) {
        super.onPostExecute(list);
        Message msg = new Message();
        msg.obj = list;
        if (list != null) {
            msg.what = 292;
        } else {
            msg.what = 293;
        }
        this.owner.handler.sendMessage(msg);
    }

    public EntityListTask(DiscussManager discussManager, Activity context, String alertMessage) {
        super(context, null, false, alertMessage, true);
        this.owner = discussManager;
    }

    protected final Object doInBackground(Object[] params) {
        return doEntityList((String[]) params);
    }

    protected final void onPostExecute(Object result) {
        onPostExecute((List) result);
    }
}
