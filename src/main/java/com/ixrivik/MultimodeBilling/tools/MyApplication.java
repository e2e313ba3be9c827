package com.ixrivik.MultimodeBilling.tools;

/**
 * The billing library's version, shown as "V..." at the foot of the second confirm dialogs
 * (BillingConfirmDialog reads it as version, PaymentConfirmDialog as versionName).
 */
public final class MyApplication {

	public static String versionName = "1.0";
	public static String version = versionName;

	private MyApplication() {
	}
}
