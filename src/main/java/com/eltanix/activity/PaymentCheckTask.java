/*
 * Checks a payment result's signature off the UI thread, using the ResultChecker passed as the
 * first parameter, then shows a dialog. Result 1 reports a failed check, 2 a passed check, and 0
 * shows part of the activity's result memo.
 */
package com.eltanix.activity;

import android.os.AsyncTask;

import com.eltanix.R;
import com.eltanix.payment.zhifubao.BaseHelper;
import com.eltanix.payment.zhifubao.ResultChecker;

final class PaymentCheckTask extends AsyncTask{
	final BuyServiceActivity activity;
	int result;
    
	PaymentCheckTask(BuyServiceActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		ResultChecker rc=(ResultChecker)params[0];
		result = rc.checkSign();
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Integer)result);
		if(this.result == 1) {
			BaseHelper.showDialog(activity, "提示",
												activity.getResources().getString(R.string.check_sign_failed),
												android.R.drawable.ic_dialog_alert
												);
		} else if (this.result == 2) {		
	    	BaseHelper.showDialog(activity,
								 "提示",
								 activity.getResources().getString(R.string.check_sign_success),
								 R.drawable.infoicon);
	    } else if (this.result == 0) {
			// The memo is cut from just after the first '{' to two characters before the first
			// '}'; e.g. "x{abcd}" gives start 2 and end 5, so "abc".
			String memo = activity.resultMemo.substring(activity.resultMemo.indexOf("{") + 1,activity.resultMemo.indexOf("}") -1);
			BaseHelper.showDialog(activity, "提示", memo,
					R.drawable.infoicon);
			
		}
	}

}
