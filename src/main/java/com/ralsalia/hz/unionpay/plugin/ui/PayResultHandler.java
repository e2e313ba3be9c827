/*
 * Finishes a payment request for the fast-pay page. Success and failure take the same path: it
 * closes the popup if shown and resets the SMS button. It then opens the result screen with the
 * response, clears the form and calls BaseActivity.removeAll(). Errors instead refresh the verify
 * code and reset the SMS button before the base class handles the message.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralsalia.hz.unionpay.plugin.common.BaseActivity;
import com.ralsalia.hz.unionpay.plugin.common.ResponseHandler;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.CommonPayResponse;
import com.ralsalia.hz.unionpay.plugin.transaction.TransactionResultActivity;

/**
 * 支付请求处理
 */
public final class PayResultHandler extends ResponseHandler {
    private FastPayView page;

    /**
     * 支付结果
     */
    public PayResultHandler(FastPayView page, Context invokeCallback, View popupWindow) {
        super(invokeCallback, popupWindow);
        this.page = page;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        // Checked first so that a popup which is already closed is not dismissed again.
        if (this.getPopupWindow().isShowing()) {
            this.getPopupWindow().dismiss();
        }

        if (page.smsTask != null) {
            page.smsTask.resetButton();
        }
        // The cast throws ClassCastException if the response is not a CommonPayResponse, and
        // failures reach this cast too.
        CommonPayResponse commonPayResponse = (CommonPayResponse) response;
        Intent intent = new Intent();
        intent.setClass(page.mContext, TransactionResultActivity.class);
        // The response goes under the key CommonPayRspInfo, the same key the receiving activity
        // must use to read it.
        intent.putExtra("CommonPayRspInfo", commonPayResponse);
        page.mContext.startActivity(intent);

        FastPayView.clearForm(page);

        BaseActivity.removeAll();
    }

    @Override
    public final void onFailure(BaseResponse response) {
        // 失败结果同样跳转到结果页
        onSuccess(response);
    }

    @Override
    public final void handleError(String message) {

        // Requests a new verify code so the user can retry with a fresh one after the error.
        if (page.verifyCodeView != null) {
            page.verifyCodeView.requestVerifyCode();
        }
        if (page.smsTask != null) {
            page.smsTask.resetButton();
        }
        super.handleError(message);
    }
}
