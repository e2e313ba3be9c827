package mm.purchasesdk.ui;

import android.view.View;

/**
 * The purchase dialog's close button: the buyer cancels, and the billing ends with 401.
 */
final class PayClickListener implements View.OnClickListener {
	final PurchaseDialog dialog;

	PayClickListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		ResultCloseClickListener.finish(dialog.callback, 401, null, dialog.resultHandler);
	}
}
