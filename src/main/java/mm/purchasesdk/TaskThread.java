/*
 * A HandlerThread whose looper runs RequestHandler, paired with a callback handler supplied from
 * outside; results go back as messages with the code in arg1 and the callback in obj.
 * setCallbackHandler must be called before any request is handled, and getTaskHandler only after
 * start(), since getLooper() returns null for a thread that has not started. authManager and
 * orderPending are static, so every instance shares them, and the callback side reads them through
 * the static getters.
 */
package mm.purchasesdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import mm.purchasesdk.billing.OrderInfo2;
import mm.purchasesdk.util.SdkConfig;

/**
 * TaskThread线程创建
 */
public final class TaskThread extends HandlerThread {
	Handler taskHandler;
	Handler callbackHandler;
	static OrderInfo2 authManager;
	static boolean orderPending = false;

	public TaskThread(String name) {
		super(name);
	}

	/**
	 * 发送回调消息
	 * 
	 * @param activity
	 *            回调实例
	 * @param responseCode
	 *            结果代码
	 */
	final void postInitResult(PurchaseCallback activity,
			int responseCode) {

		Message msg = callbackHandler.obtainMessage();
		// Always what 0, so an init result goes to dispatchResult, which then branches on logLevel
		// itself.
		msg.what = 0;
		msg.arg1 = responseCode;
		msg.obj = activity;
		msg.sendToTarget();
	}

	/**
	 * 发送回调消息
	 * 
	 * @param callback
	 *            回调实例
	 * @param responseCode
	 *            结果代码
	 */
	final void postResult(PurchaseCallback callback, int responseCode) {
		Message msg = callbackHandler.obtainMessage();
		// what comes from SdkConfig.logLevel, so the current mode picks dispatchResult (0),
		// reportResult (1) or processOrder (2) in CallbackHandler.
		msg.what = SdkConfig.logLevel;
		msg.arg1 = responseCode;
		msg.obj = callback;
		msg.sendToTarget();
	}

	/**
	 * getAuthManager
	 */
	public static OrderInfo2 getAuthManager() {
		return authManager;
	}

	/**
	 * 订单结果是否在处理中
	 */
	public static boolean isOrderPending() {
		return orderPending;
	}

	/**
	 * 创建RequestHandler
	 */
	public final void startHandler() {
		taskHandler = new RequestHandler(this, getLooper());
	}

	/**
	 * 设置CallbackHandler
	 */
	public final void setCallbackHandler(Handler callbackHandler) {
		this.callbackHandler = callbackHandler;
	}

	/**
	 * 获取RequestHandler
	 */
	public final Handler getTaskHandler() {
		// Created on first use, which binds the handler to this thread's looper.
		if (taskHandler == null) {
			startHandler();
		}
		return taskHandler;
	}
}
