package mm.purchasesdk.auth;

import java.util.ArrayList;

import mm.purchasesdk.CopyrightException;
import mm.purchasesdk.ResultCode;
import mm.purchasesdk.billing.OrderInfo2;
import mm.purchasesdk.license.LicenseProvider;
import mm.purchasesdk.license.LicenseStore;
import mm.purchasesdk.license.OrderQueryClient;
import mm.purchasesdk.protocol.OrderRequest;
import mm.purchasesdk.util.LogWriter;

/**
 * Is the current pay code already bought? Asks the local licence store, then the billing server,
 * for a licence; the server's reply also fills the order with what the purchase dialog shows.
 */
public final class AuthChecker {

	private AuthChecker() {
	}

	/**
	 * @return true when a licence holds (ResultCode then says why: 104); false when the server
	 *         asks the user to pay (244 or 265), the order then holding the purchase details;
	 *         null when the check failed, ResultCode holding the failure
	 */
	public static Boolean checkAuth(OrderInfo2 order) {
		ArrayList<LicenseProvider> providers = new ArrayList<LicenseProvider>();
		providers.add(new LicenseStore());
		providers.add(new OrderQueryClient());
		OrderRequest request = new OrderRequest();
		for (LicenseProvider provider : providers) {
			try {
				if (provider.verifyLicense(request, order)) {
					return Boolean.TRUE;
				}
			} catch (CopyrightException e) {
				LogWriter.warn("AuthChecker", "auth check failed: " + e.errorCode);
				ResultCode.setResultCode(e.errorCode);
				return null;
			}
		}
		int code = ResultCode.getResultCode();
		if (code == 244 || code == 265) {
			return Boolean.FALSE;
		}
		return null;
	}
}
