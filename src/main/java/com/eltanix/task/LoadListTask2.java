/*
 * Fetches one page of items via getMobileBannerList and posts them to ApiRequester's handler, with
 * what 92 for a non-empty result and 93 otherwise.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

import java.util.List;

final class LoadListTask2 extends
        DialogAsyncTask<String, Void, Object> {
    Object result;
    final ApiRequester owner;

    public LoadListTask2(ApiRequester owner, Activity context, String message) {
        super(context, null, false, message, false);
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(String... params) {
        return request(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        Message message = new Message();
        if (result != null) {
            message.what = 92;
            message.obj = result;
        } else {
            message.what = 93;
        }
        owner.handler.sendMessage(message);
    }

    private Object request(String... params) {
        try {
            this.result = owner.service.getMobileBannerList(params[0]);
            // The reply is expected to be a List. An empty list is turned into null so the handler
            // sees a failure; for example, a reply of [] returns null and yields what 93.
            List<?> arg = (List<?>) result;
            if (arg == null || arg.size() == 0) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
