package com.ccit.mmwlan;

import android.content.Context;

import com.ccit.mmwlan.d.d;

/**
 * Stand-in for the carrier client library com.ccit.mmwlan (a native library that can't be had):
 * its client outside the sandbox and on pads. It starts without error but this machine holds no
 * device certificate, so it has no merchant id and signs nothing.
 */
public class a_2 {

	/** Starts the client against the certificate (CAS) host; 0 = started. */
	public static int a(Context context, String casHost) {
		return 0;
	}

	/** Completes the start. */
	public static void c() {
	}

	/** The merchant (device) id of the certificate: none here. */
	public static String b() {
		return "";
	}

	/** Signs a query's SID for the app (pad form): code 1, no certificate to sign with. */
	public static d a(String appId, String a, String b, String c) {
		return new d(1, "");
	}

	/** Drops the session. */
	public static void d() {
	}
}
