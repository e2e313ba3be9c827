/*
 * Handles the server's answer to a use request for MeritPreviewActivity: an Integer result of 1
 * sets the activity result OK, relabels and disables the use button and shows a success toast; any
 * other result, including null, shows a server error toast.
 */
package com.eltanix.activity;

import android.app.Activity;

import com.eltanix.task.ResultCallback;
import com.eltanix.util.CommonUtils;

final class UseAwardCallback implements ResultCallback {
    final MeritPreviewActivity activity;

    private UseAwardCallback(MeritPreviewActivity activity) {
        this.activity = activity;
    }

    UseAwardCallback(MeritPreviewActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public void onResult(Object resultObj) {
        if (resultObj instanceof Integer && (Integer) resultObj == 1) {
            activity.setResult(Activity.RESULT_OK);
            activity.useButton.setText("已使用");
            activity.useButton.setEnabled(false);
            CommonUtils.showShortToast("使用成功",activity.context);
        } else {
            CommonUtils.showShortToast("服务器异常,请稍后重试",activity.context);
        }
    }

}
