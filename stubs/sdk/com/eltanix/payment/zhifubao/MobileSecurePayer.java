package com.eltanix.payment.zhifubao;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the Alipay wallet (a payment service outside the app, reached through its secure
 * payer). It takes the order but pays nothing: it answers at once, on the caller's handler, that
 * the order stays unpaid, in the wallet's result format
 * {@code resultStatus={4000};memo={...};result={}} (no signed result, so ResultChecker refuses it).
 */
public final class MobileSecurePayer {

	/** The answer of this stand-in to every order. */
	static final String UNPAID = "resultStatus={4000};memo={支付宝钱包未接入，订单未支付。};result={}";

	/**
	 * Starts the payment of an order: the answer goes to the handler as message {@code what}
	 * with the result text as obj. Returns true: the order was handed to the wallet.
	 */
	public boolean pay(String orderInfo, Handler callback, int what, Activity activity) {
		callback.sendMessage(Message.obtain(callback, what, UNPAID));
		return true;
	}
}
