/*
 * Holds the static steps of the purchase flow. init and prepareSdk set up shared SdkConfig state
 * and return 0 or an error code. dispatchResult, reportResult, processOrder and showPayUi are
 * called from CallbackHandler on its looper, and each turns a result code into a callback, a
 * follow-up message or a dialog. The order maps built by reportResult and processOrder are read
 * from SdkConfig fields at handling time, and RequestHandler sets three of those fields after
 * billing. init latches its static flag only on success, so a failed call repeats every step next
 * time.
 */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ccit.mmwlan.c.b;

import java.util.HashMap;

import mm.purchasesdk.channel.ChannelReader;
import mm.purchasesdk.fingerprint.FingerprintHelper;
import mm.purchasesdk.license.ResourceLicenseProvider;
import mm.purchasesdk.phoneauth.PhoneAuthDialog;
import mm.purchasesdk.ui.PurchaseManager;
import mm.purchasesdk.util.AppInfo;
import mm.purchasesdk.util.HostResolver;
import mm.purchasesdk.util.LogWriter;
import mm.purchasesdk.util.SdkConfig;
import mm.purchasesdk.util.UrlBuilder;

/**
 * 辅助类
 */
public final class PurchaseHelper {
	/**
	 * Set only after initMmClient returns 0; once it is true, init returns 0 without touching any
	 * state.
	 */
	private static boolean initialized = false;
	/**
	 * Latched once the library setup and merchant id lookup have finished; after that,
	 * initMmClient returns 0 at once.
	 */
	private static boolean casInitialized = false;

	/**
	 * SDK初始化
	 */
	public static int init(Context context) {
		int code = 0;

		if (!initialized) {
			//获取包名
			AppInfo.setPackageName(context.getPackageName());
			//设置MM计费URL
			SdkConfig.setRedirectUrl(UrlBuilder.getUrl());
			//获取是否是沙箱环境
			SdkConfig.setSandbox(Boolean.valueOf(HostResolver.isSandbox(context)));
			//获取渠道id
			String channelId = ChannelReader.readChannelId();
			// A missing channel id stops init with 200 before fingerprint collection or client
			// setup, and initialized stays false.
			if (channelId == null) {
				code=200;
			} else {
				SdkConfig.setChannelId(channelId);
				//获取指纹信息
				FingerprintHelper.collectFingerprint();
				//初始化MM SDK
				code = initMmClient(context);
				// A nonzero code from initMmClient (210 to 214) is returned as is and leaves
				// initialized false, so the next init call starts over.
				if (code == 0) {
					initialized = true;
				}
			}
		}
		return code;
	}

	/**
	 * 显示计费 UI
	 */
	public static void showPayUi() {
		PurchaseManager.getInstance().updatePurchaseDialog(
				TaskThread.getAuthManager());
	}

	/**
	 * 回调结果分析
	 * @param activity 回调类
	 * @param resultHandler UI的handler
	 * @param taskHandler 任务的handler
	 * @param responseCode 回调结果代码
	 */
	public static void dispatchResult(Handler resultHandler,
			Handler taskHandler, PurchaseCallback activity, int responseCode) {
		// Branches on SdkConfig.logLevel, not on a message field: 0 ends in notifyInitFinish, 1 in
		// notifyQueryFinish or a what=1 message, and 2 in showDialog or a what=2 message.
		switch (SdkConfig.logLevel) {
		case 0:
			// Outside sandbox with a network available, the callback receives 100 whatever
			// responseCode was; otherwise responseCode passes through, e.g. a 112 from prepareSdk
			// arrives as 112.
			if (!SdkConfig.isSandbox() && SdkConfig.isNetworkAvailable()) {
				activity.notifyInitFinish(100);
			} else {
				activity.notifyInitFinish(responseCode);
			}
			break;

		case 1:
			// Code 100 is not reported here but re-posted to resultHandler as what=1 with the
			// callback. Code 6 opens PhoneAuthDialog, and any other code goes to notifyQueryFinish
			// with a null map.
			if (responseCode == 100) {
				Message msg = resultHandler.obtainMessage();
				msg.what = 1;
				msg.obj = activity;
				msg.sendToTarget();
			} else if (responseCode == 6) {
				showPayDialog(activity, resultHandler, taskHandler);
			} else {
				activity.notifyQueryFinish(responseCode, null);
			}
			break;

		case 2:
			// Same split as case 1, but 100 is re-posted as what=2 with arg1 0, and other codes go
			// to showDialog with no order map.
			if (responseCode == 100) {
				Message msg = resultHandler.obtainMessage();
				msg.what = 2;
				msg.obj = activity;
				msg.arg1 = 0;
				msg.sendToTarget();
			} else if (responseCode == 6) {
				showPayDialog(activity, resultHandler, taskHandler);
			} else {
				activity.showDialog(responseCode, null);
			}
			break;
		}
	}

	/**
	 * 回调验证
	 * @param callback callback类
	 * @param responseCode 回调结果
	 */
	public static void reportResult(PurchaseCallback callback, int responseCode) {
		// Only code 101 carries an order map. Paycode is always put, even when null, while
		// OrderId, LeftDay and TradeID are added only when their SdkConfig value is non-blank;
		// e.g. a productName of "  " leaves LeftDay out.
		if (responseCode == 101) {
			HashMap<Object, Object> order = new HashMap<Object, Object>();
			//地接商家订单号
			String productCode = SdkConfig.getProductCode();
			//SDK合作计费代码(计费点)
			order.put("Paycode", SdkConfig.getPayCode());
			if (productCode != null && productCode.trim().length() != 0) {
				//SDK订单号
				order.put("OrderId", productCode);
			}
			String productName = SdkConfig.getProductName();
			if (productName != null && productName.trim().length() != 0) {
				//地接商家剩余次数
				order.put("LeftDay", productName);
			}
			String orderTag = SdkConfig.getOrderTag();
			if (orderTag != null && orderTag.trim().length() != 0) {
				//订单批次号
				order.put("TradeID", orderTag);
			}

			callback.notifyQueryFinish(responseCode, order);
		} else {
			callback.notifyQueryFinish(responseCode, null);
		}
	}

	/**
	 * 启动电话验证的Dialog
	 */
	private static void showPayDialog(PurchaseCallback callback,
			Handler resultHandler, Handler taskHandler) {

		new PhoneAuthDialog(SdkConfig.getContext(), callback, resultHandler,
				taskHandler).show();

	}

	/**
	 * 准备SDK环境
	 */
	public static int prepareSdk(Context context) {
		String appId = SdkConfig.getAppId();
		String appKey = SdkConfig.getAppKey();
		// A blank appId, a blank appKey and a null version all return 112, because errorCode
		// changes only inside the version branch.
		int errorCode = 112;
		if (appId == null || appId.trim().length() == 0) {
			LogWriter.warn("PurchaseInternal", "appid is null");
			return errorCode;
		}
		if (appKey == null || appKey.trim().length() == 0) {
			LogWriter.warn("PurchaseInternal", "appkey is null");
			return errorCode;
		}
		//获取应用的版本号
		String version = ResourceLicenseProvider.getVersion(context);
		// appId and appKey are stored back only once a version is found; with a null version
		// nothing is stored.
		if (version != null) {
			SdkConfig.setVersion(version.trim());
			//将AppId和AppKey保存在内存中
			SdkConfig.setAppIdAndKey(appId, appKey);
			// An unreachable network returns 110 and skips the sandbox refresh; otherwise the
			// sandbox flag is read again here as well as in init.
			if (!HostResolver.isNetworkReachable(context)) {
				//网络不可用
				errorCode=110;
			} else {
				//获取环境是否是沙箱环境
				SdkConfig.setSandbox(Boolean.valueOf(HostResolver.isSandbox(context)));
				errorCode = 0;
			}
		}
		return errorCode;
	}

	/**
	 * 处理订单
	 */
	public static void processOrder(Handler resultHandler, Handler taskHandler,
			PurchaseCallback activity, int code) {
		// Codes 101, 102 and 104 build the same map as reportResult, plus OrderType from
		// getSmsFlag. 101 and 102 show the map in a dialog, while 104 hands it to the callback
		// directly.
		if (102 == code || 104 == code
				|| 101 == code) {
			HashMap<Object, Object> order = new HashMap<Object, Object>();
			//MM计费代码
			order.put("Paycode", SdkConfig.getPayCode());
			//地接商家订单号
			String productCode = SdkConfig.getProductCode();
			if (productCode != null && productCode.trim().length() != 0) {
				order.put("OrderId", productCode);
			}
			//商家剩余次数
			String productName = SdkConfig.getProductName();
			if (productName != null && productName.trim().length() != 0) {
				order.put("LeftDay", productName);
			}
			//订单批次号
			String orderTag = SdkConfig.getOrderTag();
			if (orderTag != null && orderTag.trim().length() != 0) {
				order.put("TradeID", orderTag);
			}
			//订单类型
			String smsFlag = SdkConfig.getSmsFlag();
			if (smsFlag != null && smsFlag.trim().length() != 0) {
				order.put("OrderType", smsFlag);
			}
			switch (code) {
			case 102:
			case 101:
				activity.showDialog(code, order);
				break;

			case 104:
				// Fixed order: setCode, then setExtras, then notifyBillingFinish.
				activity.setCode(104);
				activity.setExtras(order);
				activity.notifyBillingFinish();
				break;
			}

		} else if (240 == code) {
			// RequestHandler stores 240 when AuthChecker.checkAuth returns false; this code opens
			// the purchase dialog with the shared auth manager.
			PurchaseManager.getInstance().showPurchaseDialog(resultHandler,
					taskHandler, activity, TaskThread.getAuthManager());

		} else if (422 == code) {
			// 422 opens the order dialog with the current session id and a null final argument.
			PurchaseManager.getInstance().showOrderDialog(code,
					SdkConfig.getSessionId(), activity, resultHandler,
					taskHandler, null);

		} else {
			// For any other code, the dialog gets an empty map when the last request ran
			// RequestHandler's billing branch and set orderPending, and null otherwise.
			HashMap<Object, Object> orderInfo = null;
			//获取任务的状态
			if (TaskThread.isOrderPending()) {
				orderInfo = new HashMap<Object, Object>();
			}
			LogWriter.warn("PurchaseInternal", " order fail =" + code);
			activity.showDialog(code, orderInfo);
		}
	}

	/**
	 * 初始化CA SDK
	 */
	private static int initMmClient(Context context) {
		// The sandbox flag chooses the library entry point and host. Return values 1 to 4 map to
		// 210 to 213, a thrown exception maps to 214, and any other value continues to the setup
		// below.
		if (!casInitialized) {
			int initResult = 0;
			try {
				// 调用mmclientsdk
				if (SdkConfig.isSandbox()) {
					initResult = b.a(context, HostResolver.getMmHost());
				} else {
					initResult = com.ccit.mmwlan.a_2.a(context,
							HostResolver.getCasHost());
				}
				if (initResult == 1) {
					return 210;
				}
				if (initResult == 2) {
					return 211;
				}
				if (initResult == 3) {
					return 212;
				}
				if (initResult == 4) {
					return 213;
				}
			} catch (Exception e) {
				LogWriter.error("InitCASDK", "init mmclientsdk failure", e);
				return 214;
			}

			// Sits outside the try, so it is reached only after an accepted init result; the
			// merchant id is read from the same library branch that was initialized.
			if (SdkConfig.isSandbox()) {
				b.b();
				SdkConfig.releaseResources();
				SdkConfig.setMerchantId(b.a());
			} else {
				com.ccit.mmwlan.a_2.c();
				SdkConfig.releaseResources();
				SdkConfig.setMerchantId(com.ccit.mmwlan.a_2.b());
			}
			// Set only after the merchant id is stored; an early return above leaves it false, so
			// the next call retries.
			casInitialized = true;
		}
		return 0;
	}
}
