/*
 * Handles the reply to a card lookup made from a BankCardPaymentView, working only through the
 * owner's package-visible fields. On success it stores the card details, swaps the step-two layout
 * for step one, picks which security inputs to show, fills in the card number and bank, and asks
 * for a verification code. A failure response or a plain message goes to handleError. handleError
 * shows the error through the base class and resets the owner's second verification-code state
 * once it exists.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.view.View;

import com.ralsalia.hz.unionpay.plugin.common.ResponseHandler;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.CardInfoResponse;
import com.ralsalia.hz.unionpay.plugin.utils.Validator;

public final class CardInfoCallback extends ResponseHandler {

	private BankCardPaymentView owner;
	
	public CardInfoCallback(BankCardPaymentView owner, Context context,
			View anchor) {
		super(context, anchor);
		this.owner = owner;
	}
	
	@Override
	public final void onSuccess(BaseResponse myRsp) {
		owner.cardInfo = (CardInfoResponse) myRsp;
		// The typed number is normalized into pan before the input is cleared on the next line, so
		// these two steps must keep their order.
		owner.pan = Validator.normalizeCardNumber(owner.cardNumberInput.getText().toString());
		owner.cardNumberInput.setText("");
		owner.validateCodeInput2.setText("");
		
		// Step one is built and attached only on the first successful lookup; later lookups reuse
		// the same layout and only toggle visibility.
		if (null == owner.stepOneLayout) {
			owner.buildStepOneView();
			owner.rootLayout.addView(owner.stepOneLayout);
		}
		owner.stepTwoLayout.setVisibility(View.GONE);
		owner.stepOneLayout.setVisibility(View.VISIBLE);
		
		// 卡类型为"00"时显示有效期和CVN2
		if ("00".equals(owner.cardInfo.getPanType())) {
			owner.expiryCvnLayout.setVisibility(View.VISIBLE);
			owner.passwordLayout.setVisibility(View.GONE);
		} else {// 否则显示密码框
			owner.expiryCvnLayout.setVisibility(View.GONE);
			owner.passwordLayout.setVisibility(View.VISIBLE);
		}
		
		// The displayed number is formatted from the pan in the response, not from the text the
		// user typed.
		owner.cardNumberView.setText(Validator.formatCardNumber(owner.cardInfo.getPan()));
		owner.bankNameView.setText(owner.cardInfo.getPanBank());
		
		owner.validateCodeView.requestVerifyCode();
		
		BankCardPaymentView.clearInputs(owner);
	}

	@Override
	public final void onFailure(BaseResponse myRsp) {
		this.handleError(myRsp.getRespDesc());
	}

	@Override
	public final void onMessage(String message) {
		this.handleError(message);
	}

	@Override
	public final void handleError(String message) {
		super.handleError(message);
		// validateCodeView2 may still be null at this point, and the reset runs only after it has
		// been created.
		if (null != owner.validateCodeView2) {
			owner.resetValidateCode();
		}
	}
}
