/*
 * Queries the payment result for an id and decides success by parsing the reply as JSON before
 * notifying ApiRequester's handler.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class PayResultTask extends
        DialogAsyncTask<String, Void, Object> {
    Object result;
    final ApiRequester owner;

    public PayResultTask(ApiRequester owner, Activity context, String message) {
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
            try {
                // The reply's toString must be JSON object text, and it must hold both errorMsg
                // and payStatus, since getString throws JSONException for a missing key.
                JSONObject json = new JSONObject(result.toString());
                String errMsg = json.getString("errorMsg");
                String payStatus = json.getString("payStatus");
                // Example: {"errorMsg":"OK","payStatus":"1"} gives 65558, while payStatus "0" or
                // any other errorMsg gives 65559.
                if ((errMsg.equals("OK")) && (payStatus.equals("1"))) {
                    message.what = 65558;
                } else {
                    message.what = 65559;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            owner.handler.sendMessage(message);
        }
    }

    private Object request(String... params) {
        try {
            result = owner.service.getAppLoveLimitUrl(params[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
