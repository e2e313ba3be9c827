package mm.purchasesdk.fingerprint;

import android.os.Build;

import mm.purchasesdk.util.SdkConfig;

/**
 * The device fingerprint (dyMark) sent with each purchase: a digest of the build's fingerprint,
 * model and Android version, collected when the SDK initialises. Its error code is 0 once it is
 * collected and -6 before.
 */
public final class FingerprintHelper {

	public static boolean supported = true;

	private static String fingerprint;
	private static int errorCode = -6;

	private FingerprintHelper() {
	}

	public static void collectFingerprint() {
		byte[] digest = IdentifyApp.digest(Build.FINGERPRINT + "|" + SdkConfig.getDeviceModel()
				+ "|" + SdkConfig.getOsVersion());
		if (digest == null) {
			errorCode = 1;
		} else {
			fingerprint = IdentifyApp.base64encode(digest);
			errorCode = 0;
		}
	}

	public static String getFingerprint() {
		return fingerprint;
	}

	public static int getErrorCode() {
		return errorCode;
	}
}
