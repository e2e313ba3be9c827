package mm.purchasesdk.order;

import java.util.ArrayList;

import mm.purchasesdk.CopyrightException;
import mm.purchasesdk.ResultCode;
import mm.purchasesdk.license.LicenseProvider;
import mm.purchasesdk.license.LicenseStore;
import mm.purchasesdk.license.OrderQueryClient;
import mm.purchasesdk.protocol.RequestContext;
import mm.purchasesdk.util.Log2;

public class OrderIdQuery {
	private final static String logTag = OrderIdQuery.class.getSimpleName();

	// query order result
	public static int queryOrderId(){
		
		ArrayList<LicenseProvider> list = new ArrayList<LicenseProvider>();		
		list.add(new LicenseStore());
		list.add(new OrderQueryClient());
		
		RequestContext keyStoreMng = new RequestContext();

		int retCode = 0;
		for (LicenseProvider provider : list) {
			try {
				provider.init(keyStoreMng);
				retCode = ResultCode.getResultCode();
			} catch (CopyrightException e) {
				Log2.error(logTag, "load query failure: " + e.code);
				retCode = e.code;
			}
		}

		Log2.info(logTag, "queryOrderId retCode =" + retCode);
		ResultCode.saveResultCode(retCode);
		return retCode;
	}
}
