/*
 * Makes one network call chosen by mode and passes the result and the mode to the loader's
 * callback. Mode 3 asks for the user summary, mode 4 requests the "newbanner" list for "android",
 * and other modes return null.
 */
package com.eltanix.task;

import android.os.AsyncTask;

import com.eltanix.exception.NetWorkException;

final class RecommendNetworkTask extends
        AsyncTask<String, Integer, Object> {
    int mode;

    int errorCode;

    final RecommendLoader owner;

    public RecommendNetworkTask(RecommendLoader owner, int mode) {
        super();
        this.errorCode = 100;
        this.owner = owner;
        this.mode = mode;
    }

    private Object loadData() {
        Object result = null;
        try {
            if (mode == 3) {
                result = owner.service.getUserSummary();
            } else if (mode == 4) {
                result = owner.service.requestPayment("newbanner", "android");
            }
        } catch (NetWorkException e) {
            e.printStackTrace();
            // A network failure yields the Integer 100; any other exception yields null.
            return errorCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected Object doInBackground(String... arg0) {
        return loadData();
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        owner.callback.onResult(result, mode);
    }

}
