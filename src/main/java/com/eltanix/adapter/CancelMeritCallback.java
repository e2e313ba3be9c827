/*
 * Handles the reply to a cancel request sent from MeritAdapter. Only an Integer result of 1 counts
 * as success: it clears the used merit in the adapter and shows a success toast. Any other result,
 * null included, shows a server-error toast.
 */
package com.eltanix.adapter;

import com.eltanix.task.ResultCallback;
import com.eltanix.util.CommonUtils;

/**
 * 取消使用该勋徽章callback
 */
final class CancelMeritCallback implements ResultCallback {
    private final MeritAdapter<?> adapter;

    CancelMeritCallback(MeritAdapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof Integer && (Integer) result == 1) {
            adapter.cancelUsedMerit();

            CommonUtils.showShortToast("取消成功", adapter.context);
        } else {
            CommonUtils.showShortToast("服务器异常,请稍后重试", adapter.context);
        }
    }
}
