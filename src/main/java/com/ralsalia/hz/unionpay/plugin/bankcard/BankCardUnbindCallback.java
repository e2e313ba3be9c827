/*
 * Runs after the server confirms that a card was unlinked. It removes that card from the shared
 * ListHolder list and shows a success dialog whose button returns to the card list.
 */
package com.ralsalia.hz.unionpay.plugin.bankcard;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ralsalia.hz.unionpay.plugin.common.ListHolder;
import com.ralsalia.hz.unionpay.plugin.common.ResponseHandler;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;
import com.ralsalia.hz.unionpay.plugin.ui.AlertDialogFactory;
import com.ralsalia.hz.unionpay.plugin.data.PanBankInfo;

import java.util.List;

final class BankCardUnbindCallback extends ResponseHandler {

	private BankCardInfoActivity activity;

	public BankCardUnbindCallback(BankCardInfoActivity activity, Context context, View view) {
		super(context, view);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(BaseResponse response) {
		List<PanBankInfo> list = ListHolder.getInstance().getList();

		// Only the first entry with a matching PAN is removed; breaking right after remove stops
		// the loop before it uses shifted indexes. If none matches, the list is stored back
		// unchanged.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getPan().equals(activity.panBankInfo.getPan())) {
				list.remove(i);
				break;
			}
		}

		ListHolder.getInstance().setList(list);
		AlertDialog alertDialog = new AlertDialogFactory(activity,
				1, "银行卡解除关联", "银行卡解除关联成功",
				new BankCardInfoExitListener(activity)).create();

		if (alertDialog != null) {
			alertDialog.show();
		}
	}

}
