package mm.purchasesdk.util;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.eltanix.ServerSettings;

import java.net.URI;

import mm.purchasesdk.fingerprint.IdentifyApp;
import mm.purchasesdk.ui.ThemeConfig;

public final class SdkConfig {

	private static Context context;
	public static int logLevel = -1;
	/** Message to the task thread that checks the order again once the phone is authorised. */
	public static final int authMessageWhat = 2;

	private static String appId = "";
	private static String appKey = "";

	private static boolean initialized = false;
	private static String merchantId = "";

	// Order information
	private static String orderTag = "";
	private static String productName = "";
	private static String productCode = "";
	private static String payCode = "";

	private static String smsFlag = "0";
	private static String cachedToken = null;
	private static int sdkType = 1;

	private static String channelId = "";
	private static String deviceId = "";
	private static String version = "";
	private static String protocolVersion = "1";
	// some other properties
	private static String sessionId = "";
	private static String imsi = "";

	private static boolean networkAvailable = true;

	private static Boolean smsReceiptEnabled = false;
	private static Boolean smsEnabled = false;
	private static Boolean online = true;
	private static Boolean sandbox = false;

	private static String signingKey = null;
	private static String redirectUrl = null;

	public static float density;
	public static int screenWidth, screenHeight;
	private static boolean landscape = false;

	private static void applyDefaultLayout() {

		ThemeConfig.padTop = 10;
		ThemeConfig.padLeft = 10;
		ThemeConfig.padding = 10;
		ThemeConfig.padRight = 20;
		ThemeConfig.titleSize = 1.0f;
		ThemeConfig.scale = 1.0f;
		ThemeConfig.textSize = 18;
		ThemeConfig.spacing = 15;
		ThemeConfig.smallTextSize = 16;
		ThemeConfig.buttonSize = 16;
	}

	public static void initScreenMetrics() {
		applyDefaultLayout();
		ThemeConfig.reset();
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wmanager = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);
		wmanager.getDefaultDisplay().getMetrics(metrics);
		density = metrics.density;
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
		ThemeConfig.width = screenWidth;
		if (density < 1.0f) {
			ThemeConfig.padding = 5;
		}

		switch (context.getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			ThemeConfig.scale = (float) screenHeight / 480.0f;
			ThemeConfig.titleSize = 39.0f;
			ThemeConfig.titlePadding = (int) ((float) screenHeight
					* ThemeConfig.titleSize / 100);
			ThemeConfig.bodySize = 31;
			ThemeConfig.bodyPadding = (int) ((float) screenHeight
					* ThemeConfig.bodySize / 100);
			ThemeConfig.unitWidth = (int) (screenWidth * 100 / 800);
			ThemeConfig.padTop = (int) (ThemeConfig.unitWidth * ThemeConfig.padTop / 100);
			ThemeConfig.padLeft = (int) (ThemeConfig.unitWidth * ThemeConfig.padLeft / 100);
			ThemeConfig.padding = (int) (ThemeConfig.unitWidth * ThemeConfig.padding / 100);
			ThemeConfig.padRight = (int) (ThemeConfig.unitWidth * ThemeConfig.padRight / 100);
			ThemeConfig.landscape = true;
			landscape = true;
			if (density == 1.0f) {
				ThemeConfig.textSize = ThemeConfig.textSize * ThemeConfig.scale;
				ThemeConfig.spacing = ThemeConfig.spacing * ThemeConfig.unitWidth / 100;
				ThemeConfig.smallTextSize = ThemeConfig.smallTextSize * ThemeConfig.scale;
			}
			break;
		default:
			ThemeConfig.scale = (float) screenHeight / 800.0f;
			ThemeConfig.titleSize = 42.0f;
			ThemeConfig.titlePadding = (int) ((float) screenHeight
					* ThemeConfig.titleSize / 100);
			ThemeConfig.bodySize = 35;
			ThemeConfig.bodyPadding = (int) ((float) screenHeight
					* ThemeConfig.bodySize / 100);
			ThemeConfig.unitWidth = (int) (screenHeight * 100 / 800);
			ThemeConfig.padTop = (int) (ThemeConfig.unitWidth * ThemeConfig.padTop / 100);
			ThemeConfig.padLeft = (int) (ThemeConfig.unitWidth * ThemeConfig.padLeft / 100);
			ThemeConfig.padding = (int) (ThemeConfig.unitWidth * ThemeConfig.padding / 100);
			ThemeConfig.padRight = (int) (ThemeConfig.unitWidth * ThemeConfig.padRight / 100);
			if (density == 1.0f) {
				ThemeConfig.textSize = ThemeConfig.textSize * ThemeConfig.scale;
				ThemeConfig.spacing = ThemeConfig.spacing * ThemeConfig.unitWidth / 100;
				ThemeConfig.smallTextSize = ThemeConfig.smallTextSize * ThemeConfig.scale;
			}
			ThemeConfig.landscape = false;
			landscape = false;
			break;
		}
	}

	// common property
	public static boolean isLandscape() {
		return landscape;
	}

	public static String getOrderTag() {
		return orderTag;
	}

	public static int getSdkType() {
		return sdkType;
	}

	public static String getProductName() {
		return productName;
	}

	public static String getProductCode() {
		return productCode;
	}

	public static String getPayCode() {
		return payCode;
	}

	public static String getChannelId() {
		return channelId;
	}

	public static String getAppId() {
		return appId;
	}

	public static String getMerchantId() {
		return merchantId;
	}

	public static String getVersion() {
		return version;
	}

	public static Context getContext() {
		return context;
	}

	public static String getSmsFlag() {
		return smsFlag;
	}

	public static String getSessionId() {
		return sessionId;
	}

	public static String getProtocolVersion() {
		return protocolVersion;
	}

	public static String getSigningKey() {
		return signingKey;
	}

	public static String getRedirectUrl() {
		return redirectUrl;
	}

	public static boolean isNetworkAvailable() {
		return networkAvailable;
	}

	public static Boolean isSandbox() {
		return sandbox;
	}

	public static Boolean isOnline() {
		return online;
	}

	public static Boolean isSmsEnabled() {
		return smsEnabled;
	}

	public static Boolean isSmsReceiptEnabled() {
		return smsReceiptEnabled;
	}

	public static String getAppKey() {
		return appKey;
	}

	public static void setAppIdAndKey(String appId, String appKey) {
		SdkConfig.appId = appId;
		SdkConfig.appKey = appKey;
	}

	public static void setNetworkAvailable(boolean networkAvailable) {
		SdkConfig.networkAvailable = networkAvailable;
	}

	public static void setChannelId(String channelId) {
		SdkConfig.channelId = channelId;
	}

	public static String setPayCode(String payCode) {
		SdkConfig.payCode = payCode;
		return payCode;
	}

	public static void setMerchantId(String merchantId) {
		SdkConfig.merchantId = merchantId;
	}

	public static void setOrderTag(String orderTag) {
		SdkConfig.orderTag = orderTag;
	}

	public static void setProductName(String productName) {
		SdkConfig.productName = productName;
	}

	public static void setProductCode(String productCode) {
		SdkConfig.productCode = productCode;
	}

	public static void setDeviceId(String deviceId) {
		SdkConfig.deviceId = deviceId;
	}

	public static void setVersion(String version) {
		SdkConfig.version = version;
	}

	public static void setSmsFlag(String smsFlag) {
		SdkConfig.smsFlag = smsFlag;
	}

	public static void setSessionId(String sessionId) {
		SdkConfig.sessionId = sessionId;
	}

	public static void setProtocolVersion(String protocolVersion) {
		SdkConfig.protocolVersion = protocolVersion;
	}

	public static void setSigningKey(String signingKey) {
		SdkConfig.signingKey = signingKey;
	}

	public static void setRedirectUrl(String redirectUrl) {
		SdkConfig.redirectUrl = redirectUrl;
	}

	public static void setOnline(Boolean online) {
		SdkConfig.online = online;
	}

	// "0" disables, any other value enables
	public static void setSmsReceiptEnabled(String smsReceiptEnabled) {
		if (smsReceiptEnabled.trim().equals("0")) {
			SdkConfig.smsReceiptEnabled = false;
		} else {
			SdkConfig.smsReceiptEnabled = true;
		}
	}

	public static void setSmsEnabled(Boolean smsEnabled) {
		SdkConfig.smsEnabled = smsEnabled;
	}

	public static void setSandbox(Boolean sandbox) {
		SdkConfig.sandbox = sandbox;
	}

	public static void setSdkType(int sdkType) {
		SdkConfig.sdkType = sdkType;
	}

	public static void setCachedToken(String token) {
		cachedToken = token;
	}

	public static void setContext(Context context) {
		SdkConfig.context = context;
	}

	public static String getDeviceModel() {
		String phoneModel = Build.MODEL;
		if (phoneModel == null || phoneModel.trim().length() <= 0) {
			return "";
		} else {
			return phoneModel;
		}

	}

	public static String getOsVersion() {
		String androidVersion = Build.VERSION.RELEASE;
		if (androidVersion == null || androidVersion.trim().length() <= 0) {
			return "";
		} else {
			return androidVersion;
		}

	}

	public static String getMccMnc() {
		String mccMnc = readImsi();
		if (mccMnc != null && mccMnc.trim().length() > 6) {
			return mccMnc.substring(0, 5);
		}

		return "";
	}

	public static String getPayChannelType() {
		if (networkAvailable) {
			if (sandbox)
				return "1";
			else
				return "2";
		} else {
			return "4";
		}
	}

	/** Host of the billing server, from the settings file (key mm.billing.url). */
	public static String getServerHost() {

		return URI.create(ServerSettings.get("mm.billing.url")).getHost();
	}

	public static String getServerPort() {
		return String.valueOf(URI.create(ServerSettings.get("mm.billing.url")).getPort());
	}

	public static String getCopyrightUrl() {
		StringBuilder urlBuilder = new StringBuilder("http://");
		// create the url
		urlBuilder.append(getServerHost()).append(":").append(getServerPort())
				.append("/taac");
		String url = urlBuilder.toString();
		urlBuilder.setLength(0);
		
		LogWriter.writeLog(0, "MMBillingSDk", "Copyright url-->" + url);
		return url;
	}

	public static String getSigningCertificate() {
		return "MIICZzCCAdKgAwIBAgIDNJv2MAsGCSqGSIb3DQEBBTAzMQswCQYDVQ"
				+ "QGEwJDTjEkMCIGA1UEAwwbQ01DQSBhcHBsaWNhdGlvbiBzaWduaW5nIENBMB4XDT"
				+ "ExMDMyNDAyMjExOFoXDTMxMDMyNDAyMjExOFowXjELMAkGA1UEBhMCQ04xMzAxBg"
				+ "NVBAMMKuS4reWbveenu+WKqOe7iOerr+W6lOeUqOeJiOadg+S/neaKpOWjsOaYjj"
				+ "EaMBgGA1UEBRMRMjAxMTAzMjQxMDI0MjIyMjUwgZ0wCwYJKoZIhvcNAQEBA4GNA"
				+ "DCBiQKBgQDb7UlB5k4kdWACNBmHM+Dw9NSD0Q4o7CR3gTaciZQlXeoCCwuYSAWu"
				+ "hoI5ujQsM47eH12OlIn2IwKYObwa6iVY6CLVnEhPkqQfLXPNCoOI+fFdKqLO1YD"
				+ "0+RRj+4oUXi7vAVBEASeyhZesT8P6m2nPpiExlZjDqJYzX/MKYcIkvwIDAQABo2"
				+ "QwYjATBgNVHSUEDDAKBggrBgEFBQcDAzAfBgNVHSMEGDAWgBSXIbIlzOk/0qZTa"
				+ "EGW5ldxZ9uyjTALBgNVHQ8EBAMCB4AwHQYDVR0OBBYEFDTw9zOSP/ZHrahKl9qAp"
				+ "KmRNJZiMAsGCSqGSIb3DQEBBQOBgQB6KJgdTQoNXy4xErgbtiRXz7L+J05HM3K6Z"
				+ "FBUE4/cOFcEXiEuu2YekT+pAZcPm2A6iRdYSKo7LCMIDEZUXdMKzTzkxmk39wy0"
				+ "5QAyS6QjW8AWp9A9ufvd741IOnjnRGfN4hzuxPjRHEG86T/+nkmYkVgl7gfLJ7m"
				+ "BpyRNKkzIDg==";
	}

	public static String buildTrusted3Url(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			LogWriter.error("MMBillingSDk",
					"network not exists, pls check network");
			return null;
		}

		networkInfo.getExtraInfo();
		StringBuilder result = new StringBuilder("http://");
		// make url
		result.append(getServerHost()).append(":").append(getServerPort())
				.append("/trusted3");

		return result.toString();
	}

	public static String buildTrustUrl(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null) {
			LogWriter.error("MMBillingSDk",
					"network not exists, pls check network");
			return null;
		}

		networkInfo.getExtraInfo();
		StringBuilder result = new StringBuilder("http://");

		// make url
		result.append(getServerHost()).append(":").append(getServerPort())
				.append("/trust");

		return result.toString();
	}

	// returns true only for the first call after start or reset()
	public static synchronized boolean tryInitialize(int logLevel) {
		boolean hasInitialized = false;
		if (!initialized) {
			initialized = true;
			hasInitialized = true;
			SdkConfig.logLevel = logLevel;
		}
		return hasInitialized;
	}

	public static synchronized void reset() {
		initialized = false;
		logLevel = -1;
		context = null;
		orderTag = "";
		sdkType = 1;
		productCode = "";
		productName = "";
		payCode = "";
		smsFlag = "0";
		smsEnabled = false;
		online = false;
		sandbox = true;
		smsReceiptEnabled = false;
		applyDefaultLayout();
	}

	public static String readImsi() {

		TelephonyManager telephonemanage = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		imsi = telephonemanage.getSubscriberId();

		if (imsi == null)
			imsi = "10086";
		LogWriter.writeLog(0, "MMBillingSDk", "Imsi-->" + imsi);
		return imsi;
	}

	public static String generateTransactionId() {
		return IdentifyApp.generateTransactionID(getAppId(), getPayCode(),
				getMerchantId(), readImsi());
	}

	public static String getDeviceId() {
		return deviceId;
	}

	public static void releaseResources() {

	}
}
