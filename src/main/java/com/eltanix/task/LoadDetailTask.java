/*
 * Calls sendRedBeanGift with a product id and a member id and hands any non-null reply to
 * ApiRequester's handler.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

final class LoadDetailTask extends
        DialogAsyncTask<String, Void, Object> {
    Object result;
    final ApiRequester owner;

    public LoadDetailTask(ApiRequester owner, Activity context, String message) {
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
        // Unlike the list tasks, this makes no emptiness check, so any non-null object counts as
        // success.
        if (result != null) {
            message.what = 65568;
            message.obj = result;
        } else {
            message.what = 65569;
        }
        owner.handler.sendMessage(message);
    }

    private Object request(String... params) {
        try {
            // On exception result stays null and the failure code is sent.
            this.result = owner.service.sendRedBeanGift(params[0], params[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
