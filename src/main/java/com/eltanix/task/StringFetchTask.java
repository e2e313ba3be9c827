/*
 * Calls uploadStatusPic with the first request string in the background and posts the returned
 * string, or a failure code, to the DiscussManager's handler.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

final class StringFetchTask extends DialogAsyncTask {
    final DiscussManager owner;
    String value = null;

    /**
     * An exception is printed and leaves value null, so it counts as failure.
     */
    private String doFetchValue(String[] request) {
        try {
            this.value = this.owner.apiClient.uploadStatusPic(request[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.value;
    }

    protected final void onPostExecute(String value) {
        super.onPostExecute(value);
        Message msg = new Message();
        // Any non-null reply, even an empty one, is success 278 with the text in obj; null gives
        // 279.
        if (value != null) {
            msg.obj = value;
            msg.what = 278;
        } else {
            msg.what = 279;
        }
        this.owner.handler.sendMessage(msg);
    }

    public StringFetchTask(DiscussManager discussManager, Activity context, String alertMessage) {
        super(context, null, false, alertMessage, true);
        this.owner = discussManager;
    }

    protected final Object doInBackground(Object[] params) {
        return doFetchValue((String[]) params);
    }

    protected final void onPostExecute(Object result) {
        onPostExecute((String) result);
    }
}
