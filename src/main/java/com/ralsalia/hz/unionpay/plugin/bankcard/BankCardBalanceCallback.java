/*
 * Switches the balance screen between its form, a success panel and a failure panel according to
 * the balance enquiry result. Both handlers cast the response to BalanceEnquiryResponse and make
 * one panel visible. They hide the form and the other panel with INVISIBLE, which keeps their
 * layout space.
 */
package com.ralsalia.hz.unionpay.plugin.bankcard;

import android.content.Context;
import android.view.View;

import com.ralsalia.hz.unionpay.plugin.common.ResponseHandler;
import com.ralsalia.hz.unionpay.plugin.data.response.BalanceEnquiryResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;

/**
 * 查询银行卡余额回调
 */
public final class BankCardBalanceCallback extends ResponseHandler {

	private BankCardBalanceActivity activity;

	public BankCardBalanceCallback(BankCardBalanceActivity activity,
			Context context, View view) {
		super(context, view);

		this.activity = activity;
	}

	@Override
	public final void onSuccess(BaseResponse response) {
		BalanceEnquiryResponse balanceResponse = (BalanceEnquiryResponse) response;

		if (activity.failReasonText != null) {
			activity.failReasonText.setText("");
		}

		// The success view is rebuilt on each success, so that it shows the current balance.
		if (activity.successPanel != null) {
			activity.formContainer.removeView(activity.successPanel);
		}
		activity.successPanel = activity.buildSuccessView(balanceResponse
				.getBalance());
		activity.formContainer.addView(activity.successPanel);

		// The new panel is shown and the form is hidden; the failure panel, if one was ever built,
		// is hidden too.
		activity.successPanel.setVisibility(View.VISIBLE);
		activity.formLayout.setVisibility(View.INVISIBLE);

		if (activity.failurePanel != null) {
			activity.failurePanel.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onFailure(BaseResponse response) {
		if (activity.failurePanel == null) {
			// The failure panel is built once, with an empty reason, and then reused; later
			// failures only rewrite the reason text.
			activity.failurePanel = activity.buildFailureView("");
			activity.formContainer.addView(activity.failurePanel);
		}

		BalanceEnquiryResponse balanceResponse = (BalanceEnquiryResponse) response;
		activity.failReasonText.setText("失败原因：" + balanceResponse.getRespDesc());

		// Text left in balanceLabel by an earlier success is cleared.
		if (activity.balanceLabel != null) {
			activity.balanceLabel.setText("");
		}

		activity.failurePanel.setVisibility(View.VISIBLE);
		activity.formLayout.setVisibility(View.INVISIBLE);

		if (activity.successPanel != null) {
			activity.successPanel.setVisibility(View.INVISIBLE);
		}
	}

}
