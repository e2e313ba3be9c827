package mm.purchasesdk.order;

import java.util.ArrayList;

import mm.purchasesdk.CopyrightException;
import mm.purchasesdk.ResultCode;
import mm.purchasesdk.license.LicenseProvider;
import mm.purchasesdk.license.LicenseStore;
import mm.purchasesdk.license.OrderQueryClient;
import mm.purchasesdk.protocol.RequestContext;
import mm.purchasesdk.util.LogWriter;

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
				provider.getOrderId(keyStoreMng);
				retCode = ResultCode.getResultCode();
			} catch (CopyrightException e) {
				LogWriter.error(logTag, "load query failure: " + e.errorCode);
				retCode = e.errorCode;
			}
		}

		LogWriter.info(logTag, "queryOrderId retCode =" + retCode);
		ResultCode.setResultCode(retCode);
		return retCode;
	}
}
