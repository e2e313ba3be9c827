/*
 * Runs on the given looper and turns each result message into a PurchaseHelper call or a callback
 * method, chosen by msg.what: 0 dispatchResult, 1 reportResult, 2 processOrder, 4 showPayUi, 5
 * notifyBillingFinish. arg1 carries the result code and obj carries the callback.
 */
package mm.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 回调结果处理类
 */
final class CallbackHandler extends Handler {
	final PurchaseClient client;

	CallbackHandler(PurchaseClient purchaseClient, Looper looper) {
		super(looper);
		this.client = purchaseClient;
	}

	@Override
	public final void handleMessage(Message msg) {
		int responseCode = msg.arg1;
		PurchaseCallback callback = (PurchaseCallback) msg.obj;
		switch (msg.what) {
		case 0:
			PurchaseHelper.dispatchResult(client.taskHandler, client.responseHandler,
					callback, responseCode);
			break;
		case 1:
			PurchaseHelper.reportResult(callback, responseCode);
			break;
		case 2:
			PurchaseHelper.processOrder(client.taskHandler,client.responseHandler,
					callback,responseCode);
			break;
		case 4:
			PurchaseHelper.showPayUi();
			break;
		case 5:
			callback.notifyBillingFinish();
			break;
		}
		// Any what value without a case does nothing here before reaching the base handler.
		super.handleMessage(msg);
	}
}
