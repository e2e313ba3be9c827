/*
 * Runs requestPayment with a type and a page from ApiRequester.loadPageList and posts the
 * resulting list to the handler.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

import java.util.List;

final class LoadPageListTask extends
        DialogAsyncTask<String, Void, Object> {
    Object result;
    final ApiRequester owner;

    public LoadPageListTask(ApiRequester owner, Activity context, String message) {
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
        // Only a non-empty list arrives here as non-null, and it is carried in obj.
        if (result != null) {
            message.what = 65560;
            message.obj = result;
        } else {
            message.what = 65561;
        }
        owner.handler.sendMessage(message);
    }

    private Object request(String... params) {
        try {
            // An exception leaves result null, which takes the same failure path.
            this.result = owner.service.requestPayment(params[0], params[1]);
            List<?> arg = (List<?>) result;
            // Null and size 0 both return null, so the handler gets the failure code; for example,
            // [] leads to 65561.
            if (arg == null || arg.size() == 0) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
