package mm.purchasesdk.ui;

import android.view.View;

import mm.purchasesdk.sms.SmsRequestFactory;

/**
 * "获取验证码": asks the billing server to send the SMS code for this order; a toast tells the
 * server's answer.
 */
final class GetCodeClickListener implements View.OnClickListener {
	final PurchaseDialog dialog;

	GetCodeClickListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		new SmsRequestFactory(dialog.order.getSessionId()).sendRequest();
	}
}
