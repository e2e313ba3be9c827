/*
 * Runs getOrderList with name, password and gateway and posts the returned string to
 * ApiRequester's handler.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

final class RequestTokenTask extends
        DialogAsyncTask<String, Void, Object> {
    String result;
    final ApiRequester owner;

    public RequestTokenTask(ApiRequester owner, Activity context, String message) {
        super(context, null, false, message, false);
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(String... params) {
        return request(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute((String) result);
        Message message = new Message();
        if (result != null) {
            message.obj = result;
            message.what = 65552;
        } else {
            message.what = 65553;
        }
        // Delivered after 1000 ms. A non-null reply goes in obj with the success code; null, also
        // left when the call throws, sends the failure code alone.
        owner.handler.sendMessageDelayed(message, 1000);
    }

    private String request(String... params) {
        try {
            // The argument order matches requestToken's params array.
            result = owner.service.getOrderList(params[0], params[1], params[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
