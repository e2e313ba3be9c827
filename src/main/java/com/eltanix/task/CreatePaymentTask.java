/*
 * Sends the five values from ApiRequester.createPayment to the service's payment submission and
 * posts the returned string to the handler, using the same message codes as CreateOrderTask.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

final class CreatePaymentTask extends
        DialogAsyncTask<String, Void, Object> {
    String result;
    final ApiRequester owner;

    public CreatePaymentTask(ApiRequester owner, Activity context, String message) {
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
        // The handler tells success only by what and then reads the reply from obj. A thrown
        // exception leaves result null and selects the failure code.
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
            result = owner.service.submitAlipayPayment(params[0], params[1], params[2], params[3],
                    params[4]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
