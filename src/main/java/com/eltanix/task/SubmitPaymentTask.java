/*
 * Sends product id, type, u_id and r_code from ApiRequester.submitPayment to the service's charge
 * call and posts the reply to the handler.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

final class SubmitPaymentTask extends
        DialogAsyncTask<String, Void, Object> {
    Object result;
    final ApiRequester owner;

    public SubmitPaymentTask(ApiRequester owner, Activity context, String message) {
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
        // Any non-null reply, of any type, is success: what 90 with the reply in obj. Null, also
        // left by a thrown exception, gives what 91.
        if (result != null) {
            message.what = 90;
            message.obj = result;
        } else {
            message.what = 91;
        }
        owner.handler.sendMessage(message);
    }

    private Object request(String... params) {
        try {
            this.result = owner.service.chargeCmcc(params[0], params[1], params[2], params[3]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
