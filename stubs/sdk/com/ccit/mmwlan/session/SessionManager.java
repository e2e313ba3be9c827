package com.ccit.mmwlan.session;

/**
 * Stand-in for the carrier client library com.ccit.mmwlan (a native library that can't be had):
 * drops the phone client's session after the server reports it stale.
 */
public class SessionManager {
	public static void resetSession() {
	}
}
