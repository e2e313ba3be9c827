package mm.purchasesdk.unsubscribe;

import com.ccit.mmwlan.Analytics;
import com.ccit.mmwlan.session.SessionManager;

import java.util.ArrayList;

import mm.purchasesdk.CopyrightException;
import mm.purchasesdk.ResultCode;
import mm.purchasesdk.license.LicenseProvider;
import mm.purchasesdk.license.LicenseStore;
import mm.purchasesdk.license.OrderQueryClient;
import mm.purchasesdk.util.LogWriter;
import mm.purchasesdk.util.SdkConfig;
import mm.purchasesdk.util.SignatureChecker;

public class UnsubscribeProcessor {
	private final String logTag = UnsubscribeProcessor.class.getSimpleName();

	public final int unsubscribe() {
		ArrayList<LicenseProvider> list = new ArrayList<LicenseProvider>();
		list.add(new OrderQueryClient());

		UnsubscribeRequest request = new UnsubscribeRequest();
		UnsubscribeResponse response = new UnsubscribeResponse();

		String result = null;
		for (LicenseProvider provider : list) {
			try {
				result = provider.fetchLicense(request, response);
				if (result != null) {
					break;
				}
			} catch (CopyrightException e) {
				e.printStackTrace();
			}
		}

		int retCode = 0;
		if (null != result) {
			if (!SignatureChecker.checkSignature(result)) {
				retCode = 121;
				ResultCode.setResultCode(retCode);
				return retCode;
			}
			int returnCode = Integer.valueOf(response.getReturnCode());
			LogWriter.info(logTag, "retCode =" + returnCode);
			switch (returnCode) {
			case 0:
				retCode = 103;
				LicenseStore licenseStore = new LicenseStore();
				// after unsubscribe success, and delete auth info local.
				licenseStore.deleteAuth(SdkConfig.getAppId(), SdkConfig.getPayCode(), SdkConfig.readImsi());
				break;
			case 2:
				retCode = 468;
				break;
			case 5:
				retCode = 460;
				break;
			case 11:
				retCode = 461;
				break;
			case 12:
				retCode = 463;
				break;
			case 13:
				retCode = 469;
				break;
			case 14:
				retCode = 464;
				try {
					if (SdkConfig.isNetworkAvailable()) {
						SessionManager.resetSession();
					} else {
						Analytics.resetSession();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 17:
				retCode = 465;
				break;
			case 18:
				retCode = 466;
				break;
			case 19:
				retCode = 467;
				break;
			default:
				break;
			}
			ResultCode.setResultCode(retCode);
		}

		return retCode;
	}
}
