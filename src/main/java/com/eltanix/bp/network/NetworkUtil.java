/*
 * Reports whether a network is connected and resolves the push host to an address. The last
 * resolved IP is kept in preferences so it can be used when DNS lookup fails.
 */
package com.eltanix.bp.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eltanix.BaiheApplication;
import com.eltanix.ServerSettings;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class NetworkUtil {

	public static String TAG = "NetworkUtil";

	public static boolean isNetworkConnected() {
		NetworkInfo activeNetworkInfo = getActiveNetworkInfo2();
			// Returns true only if there is an active network and it reports itself connected; no
			// active network gives false.
			return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	public static InetAddress resolveServerAddress() {
		// get ip address
		InetAddress inetAddress;
		try {
			inetAddress = InetAddress.getByName(ServerSettings.get("push.host"));
			String ip = inetAddress.getHostAddress();

			// Writes the preference only when the IP differs from the stored one, which avoids a
			// commit on every lookup.
			if (!PreferenceUtil.getServerIp().equals(ip)) {
				PreferenceUtil.setServerIp(ip);
			}

			String tag = TAG;
			String message = "ip==" + ip;
			DebugLog.log(tag, message);

		} catch (UnknownHostException e) {
			// fall back to the last saved server address
			try {
				// getServerIp defaults to the push host name, so before any IP has been saved this
				// retries the same name. A saved literal IP is parsed without a DNS lookup.
				inetAddress = InetAddress.getByName(PreferenceUtil.getServerIp());
			} catch (UnknownHostException e1) {
				// Returns null when both lookups fail, so callers must check for it.
				inetAddress=null;
			}
		}
		return inetAddress;
	}

	/**
	 * get the active network info
	 */
	public static NetworkInfo getActiveNetworkInfo2() {

		Context context = BaiheApplication.appContext;
		ConnectivityManager currentCM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		return currentCM.getActiveNetworkInfo();
	}

}
