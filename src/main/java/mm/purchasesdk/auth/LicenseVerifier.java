package mm.purchasesdk.auth;

import mm.purchasesdk.fingerprint.SignatureVerifier;
import mm.purchasesdk.fingerprint.VerifyException;
import mm.purchasesdk.license.LicenseStore;
import mm.purchasesdk.util.LogWriter;
import mm.purchasesdk.util.SdkConfig;

/**
 * Checks a licence (the server's proof of an order):
 * {@code <License><AppID/><PayCode/><OrderID/><NotBefore/><NotAfter/><Signature/></License>},
 * where the signature covers the text from {@code <AppID>} up to {@code <Signature>} and is made
 * with the key of the certificate in the app's copyright declaration. A licence that holds is
 * kept in the local licence store until it expires.
 */
public final class LicenseVerifier {
	private static final String TAG = LicenseVerifier.class.getSimpleName();

	private LicenseVerifier() {
	}

	/** The licence in a server reply, byte for byte as signed, or null when there is none. */
	public static String parseAuthFile(String xml) {
		if (xml == null) {
			return null;
		}
		int start = xml.indexOf("<License>");
		int end = xml.indexOf("</License>");
		if (start < 0 || end < start) {
			return null;
		}
		return xml.substring(start, end + "</License>".length());
	}

	/**
	 * @return 104 when the licence is signed with the certificate's key and is for this app, pay
	 *         code and order, and valid now; 242 when it is not signed so or is for something
	 *         else; 243 when it is outside its validity
	 */
	public static int verify(String license, String certificate, String orderId) {
		int start = license.indexOf("<AppID>");
		int end = license.indexOf("<Signature>");
		String signature = element(license, "Signature");
		if (certificate == null || signature == null || start < 0 || end < start) {
			return 242;
		}
		try {
			if (SignatureVerifier.verifyWithCert(certificate.trim().getBytes(),
					license.substring(start, end).getBytes(), signature.trim().getBytes()) != 0) {
				LogWriter.warn(TAG, "licence signature does not verify");
				return 242;
			}
		} catch (VerifyException e) {
			LogWriter.warn(TAG, e.getMessage());
			return 242;
		}
		String appId = element(license, "AppID");
		String payCode = element(license, "PayCode");
		if (!SdkConfig.getAppId().equals(appId) || !SdkConfig.getPayCode().equals(payCode)
				|| orderId == null || !orderId.equals(element(license, "OrderID"))) {
			LogWriter.warn(TAG, "licence is for another order");
			return 242;
		}
		long notBefore;
		long notAfter;
		try {
			notBefore = Long.parseLong(element(license, "NotBefore"));
			notAfter = Long.parseLong(element(license, "NotAfter"));
		} catch (NumberFormatException e) {
			return 242;
		}
		long now = System.currentTimeMillis();
		if (now < notBefore || now >= notAfter) {
			LogWriter.warn(TAG, "licence expired");
			return 243;
		}
		new LicenseStore().saveAuth(appId, payCode, license, notBefore, notAfter, orderId,
				SdkConfig.readImsi());
		return 104;
	}

	/** Text of the first element of that name, or null. */
	private static String element(String xml, String name) {
		int start = xml.indexOf("<" + name + ">");
		int end = xml.indexOf("</" + name + ">");
		if (start < 0 || end < start) {
			return null;
		}
		return xml.substring(start + name.length() + 2, end);
	}
}
