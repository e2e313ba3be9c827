/*
 * Publishes a status through the owner's apiClient with three request strings and the boolean
 * given at construction, then reports success or failure to the owner's handler.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

final class FlagResultTask extends DialogAsyncTask {
    final DiscussManager owner;
    boolean bf;
    String result = null;

    /**
     * An exception is printed and leaves result null.
     */
    private String doFlagString(String[] request) {
        try {
            this.result = this.owner.apiClient.publishStatus(request[0], request[1], request[2], this.bf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.result;
    }

    protected final void onPostExecute(String result) {
        super.onPostExecute(result);
        Message msg = new Message();
        // Only the exact reply "1" counts as success (276); null or any other text gives 277, and
        // no text is attached.
        if (result == null || !result.equals("1")) {
            msg.what = 277;
        } else {
            msg.what = 276;
        }
        this.owner.handler.sendMessage(msg);
    }

    public FlagResultTask(DiscussManager discussManager, Activity context, String alertMessage, boolean f) {
        super(context, null, false, alertMessage, true);
        this.owner = discussManager;
        this.bf = f;
    }

    protected final Object doInBackground(Object[] params) {
        return doFlagString((String[]) params);
    }

    protected final void onPostExecute(Object result) {
        onPostExecute((String) result);
    }
}
