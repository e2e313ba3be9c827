/*
 * Receives the payment client's result on message code 1. It closes the progress dialog that
 * startPayment opened and cuts the memo and result status out of the raw result string. It then
 * passes a ResultChecker to PaymentCheckTask to verify the result.
 */
package com.eltanix.activity;

import android.os.Handler;
import android.os.Message;

import com.eltanix.R;
import com.eltanix.payment.zhifubao.BaseHelper;
import com.eltanix.payment.zhifubao.ResultChecker;

final class BuyServiceActivity$2 extends Handler {

	final BuyServiceActivity activity;

    private String lastResultStatus;
    BuyServiceActivity$2(BuyServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String strRet = (String) msg.obj;
		switch (msg.what) {
		case 1:
			activity.dismissProgress();

			BaseHelper.log("View5_buy", strRet);
			try {
				int memoIndex = strRet.indexOf("memo=");
				activity.resultMemo = strRet.substring("memo=".length() + memoIndex,
						strRet.indexOf(";result="));
				// Any parse failure goes to the catch, which shows the raw string in a dialog
				// unless it is the text of a NullPointerException.
				String status = strRet.substring(strRet.indexOf("resultStatus")+ 14, strRet.indexOf("memo") - 2);
				lastResultStatus=status;
				ResultChecker resultChecker = new ResultChecker(strRet, activity,
						activity.urlBuilder, activity.payHandler);

				new PaymentCheckTask(activity).execute(resultChecker);

			} catch (Exception e) {
				e.printStackTrace();
				if (!"java.lang.NullPointerException".equals(strRet))
					BaseHelper.showDialog(activity, "提示", strRet,
							R.drawable.infoicon);
			}
			break;
		default:
			break;
		}
	}
}
