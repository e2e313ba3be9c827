package mm.purchasesdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.purchasesdk.auth.AuthChecker;
import mm.purchasesdk.billing.BillingHandler;
import mm.purchasesdk.billing.OrderInfo2;
import mm.purchasesdk.copyright.CopyrightValidator;
import mm.purchasesdk.order.OrderIdQuery;
import mm.purchasesdk.unsubscribe.UnsubscribeProcessor;
import mm.purchasesdk.phoneauth.CertChecker;
import mm.purchasesdk.util.LogWriter;
import mm.purchasesdk.util.SdkConfig;

/**
 * 请求处理
 */
final class RequestHandler extends Handler {
	final TaskThread taskThread;

	RequestHandler(TaskThread taskThread, Looper looper) {
		super(looper);
		this.taskThread = taskThread;
	}

	@Override
	public final void handleMessage(Message msg) {
		PurchaseCallback activity = (PurchaseCallback) msg.obj;
		LogWriter.info("TaskThread", "ReqHandler Handler id:"
				+ Thread.currentThread().getId());
		LogWriter.info("TaskThread", "ReqHandler Handler name:"
				+ Thread.currentThread().getName());

		// Cleared for every request, so isOrderPending is true only after the billing branch of
		// what 2 has run, and only until the next request arrives.
		TaskThread.orderPending = false;

		switch (msg.what) {
		case 0:
			LogWriter.info("TaskThread", "init() called");
			// Each stage returns 0 to continue. The first nonzero code, e.g. 110 for an
			// unreachable network, is posted via postInitResult, and the later stages are skipped.
			int result = PurchaseHelper.prepareSdk(SdkConfig.getContext());
			if (result != 0) {
				taskThread.postInitResult(activity, result);
			} else {
				int validationResult = CopyrightValidator.validate();
				if ((validationResult != 0) ) {
					taskThread
							.postInitResult(activity,
									validationResult);
				} else {
					if (SdkConfig.isSandbox()) {
						int certStatusResult = CertChecker
								.checkPhoneCert(activity);
						SdkConfig.setDeviceId(CopyrightValidator
								.getCopyright().copyrightSignature.copyrightType);
						taskThread.postInitResult(activity, certStatusResult);
					} else {
						int certStatusResult = CertChecker.getCertState();
						SdkConfig.setDeviceId(CopyrightValidator
								.getCopyright().copyrightSignature.copyrightType);
						taskThread.postInitResult(activity, certStatusResult);
					}
				}
			}
			break;
		case 1:
			int code = OrderIdQuery.queryOrderId();
			LogWriter.info("TaskThread", "query code=" + code);
			// A nonzero code posts the stored ResultCode, not the query's own code. Success is
			// recorded and posted as 101, which reportResult turns into an order map when logLevel
			// is 1.
			if (code != 0) {
				taskThread.postResult(activity, ResultCode.getResultCode());
			} else {
				ResultCode.setResultCode(101);
				taskThread.postResult(activity, 101);
			}
			break;
		case 2:
			int type = msg.arg1;
			Bundle data = msg.getData();
			// arg1 picks the step: 0 is the authorization check, 2 is the same order id query as
			// what 1, and any other value resolves a billing result from the message Bundle.
			if (type == 0) {
				// The shared auth manager is created on first use, here or in case 4, and kept for
				// later requests.
				if (TaskThread.authManager == null) {
					TaskThread.authManager = new OrderInfo2();
				}
				// checkAuth has three outcomes: null and true both forward whatever ResultCode
				// already holds, while false first stores 240 so that processOrder opens the
				// purchase dialog.
				Boolean isAuth = AuthChecker.checkAuth(TaskThread.authManager);
				if (isAuth == null) {
					LogWriter.warn("TaskThread",
							"AuthManager checkAuth ret = null.code="
									+ ResultCode.getResultCode());
					Message message = taskThread.callbackHandler.obtainMessage();
					message.what = 2;
					message.arg1 = ResultCode.getResultCode();
					message.obj = activity;
					message.sendToTarget();
				} else if (isAuth) {
					LogWriter.info("TaskThread", "AuthManager checkAuth ret = "
							+ ResultCode.getResultCode());
					Message message = taskThread.callbackHandler.obtainMessage();
					message.what = 2;
					message.arg1 = ResultCode.getResultCode();
					message.obj = activity;
					message.sendToTarget();
				} else {
					ResultCode.setResultCode(240);
					Message message = taskThread.callbackHandler.obtainMessage();
					message.what = 2;
					message.arg1 = ResultCode.getResultCode();
					message.obj = activity;
					message.sendToTarget();
				}
			} else if (type == 2) {
				int queryCode = OrderIdQuery.queryOrderId();
				LogWriter.info("TaskThread", "query code=" + queryCode);
				if (queryCode != 0) {
					taskThread.postResult(activity, ResultCode.getResultCode());
				} else {
					ResultCode.setResultCode(101);
					taskThread.postResult(activity, 101);
				}
			} else {
				// Set before resolving, so a failure from this step makes processOrder pass an
				// empty map instead of null.
				TaskThread.orderPending = true;
				OrderInfo2 authManager = TaskThread.authManager;
				int resultCode = BillingHandler
						.resolveBillingCode(data);
				ResultCode.setResultCode(resultCode);
				// Billing success 104 is stored and sent as 102, which processOrder reports
				// through showDialog with the order map.
				if (resultCode == 104) {
					ResultCode.setResultCode(102);
					// The Bundle values are stored in SdkConfig before posting, because
					// processOrder reads them back from there to build the map.
					String productCode = data.getString("OrderId");
					String productName = data.getString("LeftDay");
					String flag = data.getString("OrderType");
					SdkConfig.setProductCode(productCode);
					SdkConfig.setProductName(productName);
					SdkConfig.setSmsFlag(flag);
					Message message = taskThread.callbackHandler.obtainMessage();
					message.what = 2;
					message.arg1 = 102;
					message.obj = activity;
					message.setData(data);
					message.sendToTarget();
				} else {
					// A failure posts the resolved code itself, and processOrder routes it by
					// value into its dialog cases.
					LogWriter.warn("TaskThread", " order fail =" + resultCode);
					Message message = taskThread.callbackHandler.obtainMessage();
					message.what = 2;
					message.arg1 = ResultCode.getResultCode();
					message.obj = activity;
					message.sendToTarget();
				}
			}
			break;
		case 3:
			UnsubscribeProcessor unsubscribeProcessor = new UnsubscribeProcessor();
			int unsubscriberesultCode = unsubscribeProcessor.unsubscribe();
			// The unsubscribe code is stored and posted as what=3 with the callback.
			ResultCode.setResultCode(unsubscriberesultCode);
			Message msgUnsubscribe = taskThread.callbackHandler.obtainMessage();
			msgUnsubscribe.what = 3;
			msgUnsubscribe.arg1 = unsubscriberesultCode;
			msgUnsubscribe.obj = activity;
			msgUnsubscribe.sendToTarget();
			break;
		case 4:
			if (TaskThread.authManager == null) {
				TaskThread.authManager = new OrderInfo2();
			}
			Boolean isAuth = AuthChecker.checkAuth(TaskThread.authManager);
			// Only an explicit false changes ResultCode to 240; null or true leave the previous
			// code in place.
			if (isAuth != null && !isAuth.booleanValue()) {
				ResultCode.setResultCode(240);
			}
			// No callback is attached, because CallbackHandler case 4 only calls showPayUi and
			// reads neither obj nor arg1.
			Message upMessage = taskThread.callbackHandler.obtainMessage();
			upMessage.what = 4;
			upMessage.arg1 = ResultCode.getResultCode();
			upMessage.sendToTarget();
			break;
		}
		super.handleMessage(msg);
	}
}
