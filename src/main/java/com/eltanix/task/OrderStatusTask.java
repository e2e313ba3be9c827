/*
 * Sends channel code, coupon number, app key and token to the service's order call and reports the
 * outcome to ApiRequester's handler.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

import com.eltanix.entitypojo.LoginInfo;

final class OrderStatusTask extends
        DialogAsyncTask<String, Void, Object> {
    Object result;
    final ApiRequester owner;

    public OrderStatusTask(ApiRequester owner, Activity context, String message) {
        super(context, null, false, message, true);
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
            // The reply is treated as LoginInfo. Success requires a non-null token and a username
            // field equal to "1", and then the whole object goes in obj.
            LoginInfo info = (LoginInfo) result;
            if ((info.getToken() != null) && ((info.getUsername()).equals("1"))) {
                message.obj = result;
                message.what = 65556;
            } else {
                message.what = 65557;
            }
        } else {
            // A null reply, including one left by a thrown exception, takes the same failure code
            // as a rejected LoginInfo.
            message.what = 65557;
        }
        owner.handler.sendMessage(message);
    }

    private Object request(String... params) {
        try {
            result = owner.service.createAlipayOrder(params[0], params[1], params[2], params[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
