/*
 * Submits feedback text in the background through checkStatus and, back on the main thread, toasts
 * success or failure using FeedbackController's static context.
 */
package com.eltanix.task;

import android.app.Activity;

import com.eltanix.api.HttpWorkFactory;
import com.eltanix.util.CommonUtils;

final class FeedbackSubmitTask extends DialogAsyncTask {
    final FeedbackController owner;

    public FeedbackSubmitTask(FeedbackController controller, Activity context, String alertMessage) {
        super(context, null, false, alertMessage, true);
        this.owner = controller;
    }

    /**
     * Any Exception or other Throwable is reported as false, so a failing call leads to the
     * failure toast.
     */
    private static Boolean doIt(String[] request) {
        boolean result;
        try {
            result = HttpWorkFactory.getInstance().checkStatus(request[0]);
        } catch (Exception e) {
            return false;
        } catch (Throwable e2) {
            return false;
        }
        return Boolean.valueOf(result);
    }

    protected final void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Back becomes clickable again whatever the outcome.
        this.owner.backButton.setClickable(true);
        if (result.booleanValue()) {
            CommonUtils.showShortToast("提交成功,感谢您的支持!", FeedbackController.context);
            // Only a successful submit clears the field, so text that failed to send stays for
            // another try.
            this.owner.contentField.setText("");
            return;
        }
        CommonUtils.showShortToast("提交失败,请您稍后提交!", FeedbackController.context);
    }

    protected final Object doInBackground(Object[] params) {
        return doIt((String[]) params);
    }

    protected final void onPostExecute(Object result) {
        onPostExecute((Boolean) result);
    }
}
