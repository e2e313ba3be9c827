/*
 * Turns the purchase fields carried in a Bundle into a billing request, sends it through a list of
 * license providers, and maps the server's return code to one integer result for the SDK.
 * resolveBillingCode fills a BillingRequest and lets each provider fill a shared BillingResponse
 * until one of them returns a response string. Before the switch, return codes 0 and 1 must pass a
 * signature check. For code 0 the license is taken from the response and verified, and a result of
 * 104 writes the order details back into the caller's bundle.
 */
package mm.purchasesdk.billing;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

import com.ccit.mmwlan.client.WlanClient;

import mm.purchasesdk.ResultCode;
import mm.purchasesdk.CopyrightException;
import mm.purchasesdk.copyright.CopyrightValidator;
import mm.purchasesdk.license.LicenseProvider;
import mm.purchasesdk.license.OrderQueryClient;
import mm.purchasesdk.util.LogWriter;
import mm.purchasesdk.util.SdkConfig;
import mm.purchasesdk.util.SignatureChecker;
import mm.purchasesdk.auth.LicenseVerifier;

public class BillingHandler {
	final static String tag = BillingHandler.class.getSimpleName();

	/**
	 * Returns 0 without any mapping when no provider answers or the parsed response has no return
	 * code.
	 */
	public static int resolveBillingCode(Bundle bundle) {
		ArrayList<LicenseProvider> idpList = new ArrayList<LicenseProvider>();
		idpList.add(new OrderQueryClient());
		BillingRequest request = new BillingRequest();
		// With a null bundle the request keeps its defaults: RandomPwd " ", SubsNumb 1 and all
		// flags false.
		if (null != bundle) {
			String dymark = bundle.getString("dyMark");
			String checkanswer = bundle.getString("CheckAnswer");
			String checkid = bundle.getString("CheckId");
			String Password = bundle.getString("Password");
			String randompwd = bundle.getString("RandomPwd");
			String sessionid = bundle.getString("SessionId");
			int count = bundle.getInt("OrderCount");
			boolean multiSubs = bundle.getBoolean("multiSubs");
			boolean needpwd = bundle.getBoolean("NeedPasswd");
			boolean needinput = bundle.getBoolean("NeedInput");

			request.setDynamicMark(dymark);
			request.setCheckAnswer(checkanswer);
			request.setCheckId(checkid);
			request.setPassword(Password);
			request.setRandomPwd(randompwd);
			request.setSessionId(sessionid);
			request.setSubsNumb(count);
			request.setMultiSubs(multiSubs);
			request.setNeedPasswd(needpwd);
			request.setNeedInput(needinput);
		}

		String responseString = null;
		BillingResponse sdkResponse = new BillingResponse();
		// Providers are tried in list order and the first non-null string ends the loop; because
		// sdkResponse is shared, it holds whatever that provider parsed into it.
		for (Iterator iterator = idpList.iterator(); iterator.hasNext();) {
			LicenseProvider provider = (LicenseProvider) iterator.next();
			try {
				 responseString = provider.fetchLicense(request, sdkResponse);
			} catch (CopyrightException e) {
				ResultCode.setResultCode(110);
				return 110;
			}
			if (responseString != null) {
				break;
			}

		}

		if (responseString == null) {
			return 0;
		} 
		if (sdkResponse.getReturnCode() == null) {
			return 0;
		}
		// A return code that is not numeric makes Integer.valueOf throw NumberFormatException out
		// of this method.
		int retcode = Integer.valueOf(sdkResponse.getReturnCode());
		LogWriter.debug(tag, "billing code:" + retcode);
		// codes 0 and 1 come with a signed response that has to verify
		if (retcode == 0 || retcode == 1) {
			// A failed check stores and returns 121 before any code mapping happens.
			if (!SignatureChecker.checkSignature(responseString)) {
				ResultCode.setResultCode(121);
				return 121;
			}
		}

		// Each server code becomes an SDK result, e.g. 19 maps to 415, and any code without a case
		// maps to 416.
		int fee = 0;
		switch (retcode) {
		case 0:
			String license = LicenseVerifier.parseAuthFile(responseString);
			if (license == null || license.length() == 0) {
				LogWriter.error(tag, "no license file");
				int fc = 0;
				// An empty or missing license maps to 422 when the protocol version is "3" and to
				// 241 for any other version.
				if (SdkConfig.getProtocolVersion().equals("3")) {
					fc = 422;
				}else{
					fc = 241;
				}
				fee = fc;
				break;
			}

			fee = LicenseVerifier.verify(license,
					CopyrightValidator.getCopyright().contentSignature.certificate, sdkResponse.getOrderId());
			// Only a result of 104 copies OrderId, LeftDay (from the order valid date) and
			// OrderType into the bundle for the caller to read.
			if (fee == 104) {
				bundle.putString("OrderId", sdkResponse.getOrderId());
				bundle.putString("LeftDay", sdkResponse.getOrderValidDate());
				bundle.putString("OrderType", sdkResponse.getOrderType());
				break;
			}
			break;
		case 19:
			fee = 415;
			break;
		case 36:
			fee = 404;
			break;
		case 15:
			fee = 409;
			break;
		case 12:
			fee = 406;
			break;
		case 101:
			fee = 419;
			break;
		case 14:
			fee = 408;
			try {
				// Code 14 also resets WlanClient; any exception from that is printed and
				// swallowed, so 408 is still returned.
				WlanClient.reset();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			break;
		case 1:
			fee = 403;
			break;
		case 18:
			fee = 414;
			break;
		case 42:
			fee = 411;
			break;
		case 11:
			fee = 405;
			break;
		case 17:
			fee = 412;
			break;
		case 13:
			fee = 421;
			break;
		case 38:
			fee = 420;
			break;
		case 16:
			fee = 410;
			break;
		default:
			fee = 416;
		}
		return fee;
	}
}
