package com.ccit.mmwlan.cert;

import org.apache.http.HttpHost;

/**
 * Stand-in for the carrier client library com.ccit.mmwlan (a native library that can't be had):
 * the sandbox device certificate. This machine holds none and can be issued none.
 */
public class CertManager {

	/** The outcome of a certificate application. */
	public static class Result {
		private final int resultCode;

		Result(int resultCode) {
			this.resultCode = resultCode;
		}

		/** 0 when a certificate was issued. */
		public int getResultCode() {
			return resultCode;
		}
	}

	/** 0 when the device holds a certificate: here it holds none. */
	public static int getCertStatus() {
		return 1;
	}

	/** Applies for a certificate for the app: 2, none is issued here. */
	public static Result applyForCert(String appId, HttpHost proxy) {
		return new Result(2);
	}
}
