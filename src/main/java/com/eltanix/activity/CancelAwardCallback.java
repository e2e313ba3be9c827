/*
 * Handles the server's answer to a cancel request for MeritPreviewActivity: an Integer result of 1
 * marks the activity result OK with an "isCancel" extra on its intent, resets the button label and
 * shows a success toast; any other result, including null, shows a server error toast.
 */
package com.eltanix.activity;

import android.app.Activity;
import android.content.Intent;

import com.eltanix.task.ResultCallback;
import com.eltanix.util.CommonUtils;

final class CancelAwardCallback implements ResultCallback {
    final MeritPreviewActivity activity;

    private CancelAwardCallback(MeritPreviewActivity activity) {
        this.activity = activity;
    }

    CancelAwardCallback(MeritPreviewActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public void onResult(Object resultObj) {
        if (resultObj instanceof Integer && (Integer) resultObj == 1) {
            Intent intent=activity.getIntent().putExtra("isCancel",true);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.useButton.setText("使用");
            CommonUtils.showShortToast("取消成功",activity.context);
        } else {
            CommonUtils.showShortToast("服务器异常,请稍后重试",activity.context);
        }
    }

}
