/*
 * Asks the server through isBlack with the given url and maps the integer "status" in the reply to
 * a message on the owner's handler: 0 gives what 28680, 1 gives 28678, and any other value gives
 * 28673. No dialog is created because isCanceled is false.
 */
package com.eltanix.task;

import android.app.Activity;
import android.os.Message;

import com.eltanix.parser.BaseParser;
import com.eltanix.api.HttpWorkFactory;

import org.json.JSONException;
import org.json.JSONObject;

final class StatusCheckTask extends DialogAsyncTask<String, Integer, ResultHolder> {
    final ProgressLoader owner;
    public StatusCheckTask(ProgressLoader owner, Activity activity, String content) {
        super(activity, null, false, content, false);
        this.owner = owner;
    }

    private ResultHolder checkStatus(String... parms) {
        // The default holder has status 1, so if the request or parsing throws, the handler still
        // gets 28678.
        ResultHolder rsp = new ResultHolder(owner);
        try {
            String base = HttpWorkFactory.getInstance().isBlack(parms);
            // The anonymous parser builds a fresh holder from the "status" field of the JSON
            // object it is given; a missing or non-integer field throws JSONException, and if that
            // exception reaches the catch below, the default holder is kept.
            rsp = (ResultHolder) new BaseParser() {
                @Override
                protected final Object parse(Object value) throws JSONException {
                    ResultHolder rh = new ResultHolder(owner);
                    rh.status = ((JSONObject)value ).getInt("status");
                    return rh;
                }
            }.parseResponse(base);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rsp;
    }

    @Override
    protected final ResultHolder doInBackground(String[] params) {
        return this.checkStatus((params));
    }

    @Override
    protected final void onPostExecute(ResultHolder result) {
        super.onPostExecute(result);
        Message msg = null;
        // For example, a reply of {"status":2} ends in the default branch and sends what 28673.
        switch (result.status) {
            case 0:
                msg = new Message();
                msg.what = 28680;
                owner.handler.sendMessage(msg);
                break;
            case 1:
                msg = new Message();
                msg.what = 28678;
                owner.handler.sendMessage(msg);
                break;
            default:
                msg = new Message();
                msg.what = 28673;
                owner.handler.sendMessage(msg);
                break;
        }
    }
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
