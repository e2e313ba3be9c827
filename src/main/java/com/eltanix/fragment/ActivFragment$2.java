/*
 * Handles Alipay results for ActivFragment; only message 1 is acted on. For that message it closes
 * the progress dialog, pulls the memo out of the result string and starts ActivSignCheckTask with
 * a ResultChecker built from that string.
 */
package com.eltanix.fragment;

import android.os.Handler;
import android.os.Message;

import com.eltanix.R;
import com.eltanix.payment.zhifubao.BaseHelper;
import com.eltanix.payment.zhifubao.ResultChecker;

final class ActivFragment$2 extends Handler {

	ActivFragment$2(ActivFragment  activf) {
		super();
		fragment = activf;
	}

	final ActivFragment fragment;

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		String ret = (String) msg.obj;
		switch (msg.what) {
		case 1: {
			fragment.dismissProgressDialog();
			BaseHelper.log(ActivFragment.TAG, ret);
			try {
				int memoIndex = ret.indexOf("memo=");
				String string = "memo=";
				int prefixLength = string.length();
				int resultIndex = ret.indexOf(";result=");
				// Takes the text between "memo=" and ";result="; for "status=x;memo=ok;result=y",
				// memoIndex is 9, the start is 14, resultIndex is 16, giving "ok".
				String memoValue = ret.substring(memoIndex + prefixLength, resultIndex);
				fragment.memo = memoValue;
				ResultChecker resultChecker = new ResultChecker(ret,
						fragment.activity, fragment.urlBuilder, fragment.alipayHandler);
				ActivSignCheckTask checkTask = new ActivSignCheckTask(fragment);
				checkTask.execute(resultChecker);
			} catch (Exception e) {
			    e.printStackTrace();
				if (!"java.lang.NullPointerException".equals(ret)) {
					BaseHelper.showDialog(fragment.activity, "提示", ret,
							R.drawable.infoicon);
				}
			}
			break;
		}
		default:
			break;
		}
	}
}
