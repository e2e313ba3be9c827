package mm.purchasesdk.ui;

import android.view.View;

/**
 * "看不清": asks for a new captcha. The task thread checks the order again (message 4) and the
 * purchase dialog then shows the new image (refreshOrder).
 */
final class UnclearClickListener implements View.OnClickListener {
	final PurchaseDialog dialog;

	UnclearClickListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.captchaImage.setVisibility(View.GONE);
		dialog.refreshFailedText.setVisibility(View.GONE);
		dialog.progressBar.setVisibility(View.VISIBLE);
		dialog.callbackHandler.obtainMessage(4, dialog.callback).sendToTarget();
	}
}
