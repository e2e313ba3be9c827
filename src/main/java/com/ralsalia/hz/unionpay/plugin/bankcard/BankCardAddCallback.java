/*
 * Handles the server's answer to a request that links a new bank card. On success it empties the
 * form, resets the SMS code button and empties the shared card list in ListHolder. It then shows a
 * dialog whose button leads to the card list. On failure or error it resets the SMS button and
 * hands over to ResponseHandler.
 */
package com.ralsalia.hz.unionpay.plugin.bankcard;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ralsalia.hz.unionpay.plugin.common.ListHolder;
import com.ralsalia.hz.unionpay.plugin.common.ResponseHandler;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;
import com.ralsalia.hz.unionpay.plugin.ui.AlertDialogFactory;

/**
 * 绑定新卡回调
 */
final class BankCardAddCallback extends ResponseHandler {
	BankCardAddActivity activity;

	public BankCardAddCallback(BankCardAddActivity activity, Context context,
			View view) {
		super(context, view);

		this.activity = activity;
	}

	@Override
	public final void onSuccess(BaseResponse response) {
		activity.clearInputs();

		// The SMS code task is null-checked here and in both failure paths, so a response that
		// arrives before any task exists causes no error.
		if (activity.smsCodeTask != null) {
			activity.smsCodeTask.resetButton();
		}

		// The shared list is emptied in place, so any holder of the same list object sees no cards
		// until it is filled again.
		if (ListHolder.getInstance().getList() != null) {
			ListHolder.getInstance().getList().clear();
		}

		AlertDialog alertDialog = new AlertDialogFactory(activity,
				1, "银行卡关联", "银行卡关联成功",
				new BankCardAddCloseListener(this)).create();

		if (alertDialog != null) {
			alertDialog.show();
		}
	}

	/**
	 * Resets the PIN, CVN2, phone and SMS code inputs, unticks the default-card box, and clears
	 * the stored expiry month and year along with their fields.
	 */
	public final void clearFields() {
		if (activity.pinInput != null) {
			activity.pinInput.setText("");
		}

		if (activity.cvn2Input != null) {
			activity.cvn2Input.setText("");
		}

		if (activity.phoneInput != null) {
			activity.phoneInput.setText("");
		}

		if (activity.smsCodeInput != null) {
			activity.smsCodeInput.setText("");
		}

		activity.month = null;
		activity.monthText.setText("");

		activity.year = null;
		activity.yearText.setText("");

		if (activity.defaultCheckBox != null) {
			activity.defaultCheckBox.setChecked(false);
		}
	}

	@Override
	public final void onFailure(BaseResponse response) {
		if (activity.smsCodeTask != null) {
			activity.smsCodeTask.resetButton();
		}

		super.onFailure(response);
	}

	@Override
	public final void handleError(String message) {
		if (activity.smsCodeTask != null) {
			activity.smsCodeTask.resetButton();
		}

		super.handleError(message);
	}

}
