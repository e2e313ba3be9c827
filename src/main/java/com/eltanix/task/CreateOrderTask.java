/*
 * Sends the five values from ApiRequester.createOrder to the service's payment call and posts the
 * returned string to the handler.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

final class CreateOrderTask extends
        DialogAsyncTask<String, Void, Object> {
    String result;
    final ApiRequester owner;

    public CreateOrderTask(ApiRequester owner, Activity context, String message) {
        super(context, null, false, message, true);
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
        // A non-null reply travels as message.obj with the success code. Null, also left by a
        // thrown exception, sends only the failure code.
        if (result != null) {
            message.obj = result;
            message.what = 65539;
        } else {
            message.what = 65540;
        }
        owner.handler.sendMessage(message);
    }

    private String request(String... params) {
        try {
            // Arguments are positional: name, username, sex, years, tokenId.
            result = owner.service.chargeAlipay(params[0], params[1], params[2], params[3],
                    params[4]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
