package com.dallanex.creditcard.android;

import android.view.View;

/**
 * "确认支付": checks the fields into a PaymentRequest and, when they pass, sends it with the pay
 * button held until the reply.
 */
final class PayClickListener implements View.OnClickListener {

	final CardInputView owner;

	PayClickListener(CardInputView inputView) {
		this.owner = inputView;
	}

	@Override
	public final void onClick(View v) {
		if (CardInputView.prepareRequest(owner)) {
			owner.payButton.setClickable(false);
			CardInputView.showProgress(owner);
			owner.inputPresenter.pay(owner.paymentRequest);
		}
	}
}
