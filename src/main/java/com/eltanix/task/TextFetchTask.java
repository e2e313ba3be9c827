/*
 * Calls sendSsBlocking in the background and sorts its string reply into one of three handler
 * messages for the DiscussManager.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

final class TextFetchTask extends DialogAsyncTask {
    final DiscussManager owner;
    String value = null;

    /**
     * Takes no request parameters; an exception is printed and yields null.
     */
    private String doFetchText() {
        try {
            this.value = this.owner.apiClient.sendSsBlocking();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.value;
    }

    protected final void onPostExecute(String text) {
        super.onPostExecute(text);
        Message msg = new Message();
        // Example: "1" gives 288; null or an ordinary error text gives 289 with the text in obj; a
        // text ending in the fixed refusal suffix gives 4609 with no obj.
        if (text != null && text.equals("1")) {
            msg.what = 288;
        } else if (text == null || !text.endsWith("只有实名认证的用户才可以评论")) {
            msg.what = 289;
            msg.obj = text;
        } else {
            msg.what = 4609;
        }
        this.owner.handler.sendMessage(msg);
    }

    public TextFetchTask(DiscussManager discussManager, Activity context, String alertMessage) {
        super(context, null, false, alertMessage, true);
        this.owner = discussManager;
    }

    protected final Object doInBackground(Object[] params) {
        return doFetchText();
    }

    protected final void onPostExecute(Object result) {
        onPostExecute((String) result);
    }
}
