package com.ccit.mmwlan.client;

/**
 * Stand-in for the carrier client library com.ccit.mmwlan (a native library that can't be had):
 * drops the client's session after the server reports it stale.
 */
public class WlanClient {
	public static void reset() {
	}
}
