package mm.purchasesdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eltanix.ServerSettings;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Where the SDK's servers are and how it reaches them: the carrier client's certificate (CAS)
 * and MM hosts, the sandbox switch (all from the settings file), the network state and the HTTP
 * client for the billing server.
 */
public final class HostResolver {

	/** Connect and read timeout of the billing server's HTTP client, in milliseconds. */
	private static final int TIMEOUT = 20000;

	private HostResolver() {
	}

	/** Host of the certificate server that the carrier client registers with outside sandbox. */
	public static String getCasHost() {
		return ServerSettings.get("mm.cas.host");
	}

	/** Host of the MM server that the carrier client registers with in sandbox. */
	public static String getMmHost() {
		return ServerSettings.get("mm.mm.host");
	}

	/** The HTTP proxy of the current network, or null when it has none. */
	public static String getProxyHost(Context context) {
		return System.getProperty("http.proxyHost");
	}

	/** Whether purchases go to the carrier's test (sandbox) billing environment. */
	public static boolean isSandbox(Context context) {
		return "true".equals(ServerSettings.get("mm.sandbox"));
	}

	public static boolean isNetworkReachable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** A client with the SDK's timeouts, or null when there is no network to send on. */
	public static HttpClient createHttpClient(Context context) {
		if (context == null || !isNetworkReachable(context)) {
			return null;
		}
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		return new DefaultHttpClient(params);
	}
}
