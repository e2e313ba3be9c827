package com.ralsalia.hz.unionpay.plugin.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on, as LoadingActivity needs it: none (0), Wi-Fi, a mobile
 * network through the cmwap access point (a WAP proxy the plug-in cannot use), or another mobile
 * network.
 */
public final class NetworkUtil {

	public static final int NONE = 0;
	public static final int WIFI = 1;
	public static final int MOBILE_CMWAP = 2;
	public static final int MOBILE = 3;

	private NetworkUtil() {
	}

	public static int getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return WIFI;
		}
		return "cmwap".equalsIgnoreCase(info.getExtraInfo()) ? MOBILE_CMWAP : MOBILE;
	}
}
