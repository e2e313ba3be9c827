package mm.purchasesdk.fingerprint;

import android.util.Base64;

import java.security.MessageDigest;

/**
 * The SDK's digest functions: MD5 and Base64, the check of a server reply's RespMd5 against the
 * app key, the form in which a payment password is sent, and transaction ids.
 */
public final class IdentifyApp {

	private IdentifyApp() {
	}

	/** MD5 of the text's UTF-8 bytes, or null if MD5 is unavailable. */
	public static byte[] digest(String text) {
		return md5(text.getBytes(java.nio.charset.Charset.forName("UTF-8")));
	}

	public static String base64encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * 0 when md5 is the hex MD5 of the body followed by the app key (in either case), else 1: a
	 * reply passes only if whoever wrote it knew the app key.
	 */
	public static int checkResponse(byte[] body, byte[] md5, byte[] appKey) {
		byte[] signed = new byte[body.length + appKey.length];
		System.arraycopy(body, 0, signed, 0, body.length);
		System.arraycopy(appKey, 0, signed, body.length, appKey.length);
		byte[] expected = md5(signed);
		if (expected == null || !hex(expected).equalsIgnoreCase(new String(md5).trim())) {
			return 1;
		}
		return 0;
	}

	/** The password as sent: Base64 of the MD5 of the session id and the password. */
	public static String encryptPassword(String password, String sessionId) {
		if (password == null || password.length() == 0) {
			return "";
		}
		return base64encode(digest((sessionId == null ? "" : sessionId) + password));
	}

	/** A new transaction id: hex MD5 of the order's parties and the current time. */
	public static String generateTransactionID(String appId, String payCode, String merchantId,
			String imsi) {
		return hex(digest(appId + "&" + payCode + "&" + merchantId + "&" + imsi + "&"
				+ System.currentTimeMillis() + "&" + System.nanoTime()));
	}

	private static byte[] md5(byte[] data) {
		try {
			return MessageDigest.getInstance("MD5").digest(data);
		} catch (Exception e) {
			return null;
		}
	}

	private static String hex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}
