/*
 * Asks the service about a payment id and reports a two-way outcome to ApiRequester's handler.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

final class CheckPaymentTask extends
        DialogAsyncTask<String, Void, Object> {
    String result;
    final ApiRequester owner;

    public CheckPaymentTask(ApiRequester owner, Activity context, String message) {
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
        // Success needs a reply of exactly "1". Null, including the null left when the request
        // throws, or any other text selects the failure code.
        if (result != null && ((String) result).equals("1")) {
            message.what = 65554;
        } else {
            message.what = 65555;
        }
        owner.handler.sendMessage(message);
    }

    private String request(String... params) {
        try {
            // Exceptions are swallowed, leaving result null.
            result = owner.service.getAppLoveLimitUrl(params[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
