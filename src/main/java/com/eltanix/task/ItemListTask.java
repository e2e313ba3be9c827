/*
 * Loads MemberDetail reviews for three request strings through the owner's apiClient in the
 * background and hands the list, or a failure code, to the owner's handler.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

import com.eltanix.entitypojo.MemberDetail;

import java.util.List;

final class ItemListTask extends DialogAsyncTask {
    List<MemberDetail> itemList;
    final DiscussManager owner;

    /**
     * All three request elements are read, so fewer than three params raises an index exception
     * that is caught and printed, returning null.
     */
    private List<MemberDetail> doItemList(String[] request) {
        try {
            this.itemList = this.owner.apiClient.getStatusReviews(request[0], request[1], request[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.itemList;
    }

    protected final void onPostExecute(List<MemberDetail> list) {
        super.onPostExecute(list);
        Message msg = new Message();
        // Unlike EntityListTask, obj is left unset on failure.
        if (list != null) {
            msg.obj = list;
            msg.what = 274;
        } else {
            msg.what = 275;
        }
        this.owner.handler.sendMessage(msg);
    }

    public ItemListTask(DiscussManager discussManager, Activity context, String alertMessage) {
        super(context, null, false, alertMessage, true);
        this.owner = discussManager;
    }

    protected final Object doInBackground(Object[] params) {
        return doItemList((String[]) params);
    }

    protected final void onPostExecute(Object result) {
        onPostExecute((List) result);
    }
}
