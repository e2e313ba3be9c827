package com.eltanix.fragment;

import android.os.AsyncTask;

import com.eltanix.R;
import com.eltanix.payment.zhifubao.BaseHelper;
import com.eltanix.payment.zhifubao.ResultChecker;

/**
 * Checks the payment result signature off the UI thread and then shows a dialog. A result of 1
 * means failure, 2 means success, and 0 shows the text taken from memo.
 */
final class BuySignCheckTask extends AsyncTask<ResultChecker, String, Integer> {

	final BuyFragment fragment;
	int signResult;

	BuySignCheckTask(BuyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Integer doInBackground(ResultChecker[] params) {
		signResult = params[0].checkSign();
		return signResult;
	}

	@Override
	protected final void onPostExecute(Integer signResult) {
		super.onPostExecute(signResult);
		if (this.signResult == 1) {
			BaseHelper.showDialog(fragment.activity, "提示", this.fragment.activity.getResources()
					.getString(R.string.check_sign_failed),
					android.R.drawable.ic_dialog_alert);
		} else if (this.signResult == 2) {
			BaseHelper.showDialog(fragment.activity, "提示", this.fragment.activity.getResources()
					.getString(R.string.check_sign_success), R.drawable.infoicon);
		} else if ((this.signResult == 0) && (fragment.memo.length() > 2)) {
			String str = this.fragment.memo.substring(
					1 + this.fragment.memo.indexOf("{"),
					-1 + this.fragment.memo.indexOf("}"));
			BaseHelper.showDialog(fragment.activity, "提示", str, R.drawable.infoicon);
		}
	}
}
