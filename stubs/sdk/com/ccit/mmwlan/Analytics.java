package com.ccit.mmwlan;

import android.content.Context;

import com.ccit.mmwlan.auth.AuthResult;

/**
 * Stand-in for the carrier client library com.ccit.mmwlan (a native library that can't be had):
 * device certificate state and phone authorisation. This machine holds no certificate and has
 * no carrier network: no authorisation code is sent, and so none that is typed is right.
 */
public class Analytics {

	/** 0 when the device holds a certificate: here it holds none. */
	public static int getCertState() {
		return 1;
	}

	/**
	 * Without a code: asks for an authorisation code by SMS (1 = not sent, with the reason).
	 * With one: authorises the device (4 = wrong code).
	 */
	public static AuthResult authenticate(Context context, String deviceName, String phone,
			String code) {
		if (code == null) {
			return new AuthResult(1, "无法发送授权码：没有移动网络");
		}
		return new AuthResult(4, "授权码错误");
	}

	public static void reset() {
	}

	public static void resetSession() {
	}
}
