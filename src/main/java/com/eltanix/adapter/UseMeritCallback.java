/*
 * Handles the reply to a use request sent from MeritAdapter's handler. Only an Integer result of 1
 * marks the selected merit as used and shows a success toast; anything else shows a server-error
 * toast.
 */
package com.eltanix.adapter;

import com.eltanix.task.ResultCallback;
import com.eltanix.util.CommonUtils;

final class UseMeritCallback implements ResultCallback {
    private final MeritAdapter<?> adapter;

    UseMeritCallback(MeritAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof Integer && (Integer) result == 1) {
            adapter.applySelectedMerit();

            CommonUtils.showShortToast("使用成功", adapter.context);
        } else {
            CommonUtils.showShortToast("服务器异常,请稍后重试", adapter.context);
        }
    }
}
