package mm.purchasesdk.ui;

import android.os.Message;
import android.view.View;

/**
 * The result dialog's button. After a wrong captcha (403), a wrong password (404) or a timeout
 * (115) it reads "buy again" and checks the order anew, which reopens the purchase dialog; else
 * it closes the dialog and ends the billing with the dialog's code and order.
 */
final class ResultConfirmClickListener implements View.OnClickListener {
	final ResultDialog dialog;

	ResultConfirmClickListener(ResultDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		int code = dialog.code;
		dialog.dismiss();
		if (code == 403 || code == 404 || code == 115) {
			Message message = dialog.handler.obtainMessage(2, 0, 0, dialog.payCallback);
			message.sendToTarget();
			return;
		}
		ResultCloseClickListener.finish(dialog.payCallback, code, dialog.returnObject,
				dialog.fallbackHandler);
	}
}
