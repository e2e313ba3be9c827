package mm.purchasesdk.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.HashMap;

import mm.purchasesdk.PurchaseCallback;

/**
 * The result dialog's close button: closes it and ends the billing with its code and order.
 */
final class ResultCloseClickListener implements View.OnClickListener {
	final ResultDialog dialog;

	ResultCloseClickListener(ResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		finish(dialog.payCallback, dialog.code, dialog.returnObject, dialog.fallbackHandler);
	}

	/**
	 * Ends the billing: the callback handler (message 5) tells the app the code and the order.
	 */
	static void finish(PurchaseCallback callback, int code, HashMap order, Handler callbackHandler) {
		callback.setCode(code);
		callback.setExtras(order);
		Message message = callbackHandler.obtainMessage(5, callback);
		message.sendToTarget();
	}
}
