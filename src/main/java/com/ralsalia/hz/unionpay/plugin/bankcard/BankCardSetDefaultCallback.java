/*
 * Runs after the server accepts a card as the default. It marks the card as default locally,
 * rewrites the default flags in the shared ListHolder list and moves the card to the front. It
 * then shows a success dialog whose button returns to the card list.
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

/**
 * 设置银行卡为默认卡回调
 */
final class BankCardSetDefaultCallback extends ResponseHandler {

	private BankCardInfoActivity activity;

	public BankCardSetDefaultCallback(BankCardInfoActivity activity, Context context, View view) {
		super(context, view);
		this.activity = activity;
	}

	@Override
	public final void onSuccess(BaseResponse response) {
		activity.panBankInfo.setIsDefault("1");

		List<PanBankInfo> list = ListHolder.getInstance().getList();

		// All flags are cleared first, so only the first entry whose PAN matches ends up marked
		// "1". That entry is swapped with index 0: for example, [A,B,C] with C chosen becomes
		// [C,B,A].
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setIsDefault("0");
		}

		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getPan().equals(activity.panBankInfo.getPan())) {
				list.get(i).setIsDefault("1");

				PanBankInfo info = list.get(i);
				PanBankInfo firstInfo = list.get(0);
				list.set(i, firstInfo);
				list.set(0, info);

				break;
			}
		}

		ListHolder.getInstance().setList(list);
		AlertDialog alertDialog = new AlertDialogFactory(activity,
				1, "默认银行卡设置", "默认银行卡设置成功",
				new BankCardInfoExitListener(activity)).create();

		if (alertDialog != null) {
			alertDialog.show();
		}
	}

}
