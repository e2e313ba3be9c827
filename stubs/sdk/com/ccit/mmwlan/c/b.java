package com.ccit.mmwlan.c;

import android.content.Context;

import com.ccit.mmwlan.d.d;

/**
 * Stand-in for the carrier client library com.ccit.mmwlan (a native library that can't be had):
 * its phone client, used in the sandbox and for signing on phones. It starts without error but
 * this machine holds no device certificate, so it has no merchant id and signs nothing.
 */
public class b {

	/** Starts the client against the MM host; 0 = started. */
	public static int a(Context context, String mmHost) {
		return 0;
	}

	/** Completes the start. */
	public static void b() {
	}

	/** The merchant (device) id of the certificate: none here. */
	public static String a() {
		return "";
	}

	/** Signs a query's SID for the app: code 1, no certificate to sign with. */
	public static d a(String appId, String extra) {
		return new d(1, "");
	}

	/** Drops the session. */
	public static void d() {
	}
}
