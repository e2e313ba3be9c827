/*
 * Handles the reply to a payment sent from BankCardPaymentView. Success and failure responses take
 * the same path: close the popup if it is showing, reset the SMS countdown button if one exists,
 * and open TransactionResultActivity with the response. That path then clears the owner's inputs
 * and closes all earlier activities. handleError instead requests a new verification code and
 * resets the countdown before the base class shows the message.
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

public final class PaymentResultCallback extends ResponseHandler {

	private BankCardPaymentView owner;
	
	public PaymentResultCallback(BankCardPaymentView owner, Context context, View anchor) {
		super(context, anchor);
		this.owner = owner;
	}
	
	@Override
	public final void onSuccess(BaseResponse myRsp) {
		// The content view is hidden before dismiss, and only when the popup is actually showing.
		if(getPopupWindow().isShowing()){
			getPopupWindow().getContentView().setVisibility(View.INVISIBLE);
			getPopupWindow().dismiss();
		}
		
		if (null != owner.smsCodeTimer) {
			owner.smsCodeTimer.resetButton();
		}
		
		// The cast requires the transaction's response object to be a CommonPayResponse, on
		// failure as well, because onFailure routes here.
		CommonPayResponse rsp = (CommonPayResponse) myRsp;
		Intent intent = new Intent();
		intent.setClass(owner.mContext, TransactionResultActivity.class);
		// The response is passed under the key "CommonPayRspInfo", which TransactionResultActivity
		// reads.
		intent.putExtra("CommonPayRspInfo", rsp);
		owner.mContext.startActivity(intent);
		BankCardPaymentView.clearInputs(owner);
		
		/* 关闭之前的所有Activity */
		BaseActivity.removeAll();
	}

	@Override
	public final void onFailure(BaseResponse myRsp) {
		// A failure response takes the success path, so it also opens the result screen.
		onSuccess(myRsp);
	}
	
	@Override
	public final void handleError(String message) {
		// A new verification code is requested before the error is shown, so the user can retry
		// with a fresh code.
		owner.validateCodeView.requestVerifyCode();
		if (null != owner.smsCodeTimer) {
			owner.smsCodeTimer.resetButton();
		}
		super.handleError(message);
	}
}
