/*
 * Receives the outcome of the payment request sent by CardPayForm. Success and failure take the
 * same path: close the handler's popup, open TransactionResultActivity with the reply under
 * "CommonPayRspInfo", clear the card number, password and check-code inputs, then call
 * BaseActivity.removeAll. An error instead asks the captcha view for a new code before the base
 * handler reports the message.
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
 * 用户按“确认”后会触发的事件
 */
public final class SubmitCallback extends ResponseHandler {
	/**
	 * 发出接受者
	 */
    private CardPayForm cardPayForm;

    /**
     * 收到回复之后的显示格式
     * @param context
     * @param contentView
     */
    public SubmitCallback(CardPayForm cardPayForm, Context context, View contentView) {
        super(context, contentView);
        this.cardPayForm = cardPayForm;
    }
	
    @Override
    public void onSuccess(BaseResponse resultData) {
    	// The popup kept by ResponseHandler is dismissed only while it is still showing.
    	if(super.getPopupWindow().isShowing()) {
			super.getPopupWindow().dismiss();
    	}
    	
    	Intent intent;
    	// The cast relies on CardPayForm.onClick having given the controller a CommonPayResponse.
    	CommonPayResponse commonPayResponse = (CommonPayResponse)resultData;
    	
		intent = new Intent();
		intent.setClass(cardPayForm.mContext, TransactionResultActivity.class);
		intent.putExtra("CommonPayRspInfo", commonPayResponse);
		cardPayForm.mContext.startActivity(intent);
		
		if (cardPayForm.cardNumberInput != null) {
			cardPayForm.cardNumberInput.setText("");
		}
		if (cardPayForm.passwordInput != null) {
			cardPayForm.passwordInput.setText("");
		}
		if (cardPayForm.cvnInput != null) {
			cardPayForm.cvnInput.setText("");
		}
		BaseActivity.removeAll();
    }

    @Override
    public void onFailure(BaseResponse resultData) {
        // Failure replies also go to the result screen, with the same input clearing.
        onSuccess(resultData);
    }
    
    @Override
    public void handleError(String message) {
        //new verify code
        if ( cardPayForm.captchaView != null) {
            cardPayForm.captchaView.requestVerifyCode();
        }
        super.handleError(message);
    }
    
}
