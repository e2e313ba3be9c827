/*
 * Handles the reply to the mobile-number change sent from MobileChangePage. On success it writes
 * the masked new number into three labels and the app-wide callback, clears all four inputs and
 * switches the host activity to its info tab. On failure it resets the get-code countdown button,
 * if one was created, and shows the response description. The page's context must be an
 * AfterLoginActivity, or the casts in onSuccess throw ClassCastException.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.common.ResponseHandler;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;
import com.ralsalia.hz.unionpay.plugin.user.AfterLoginActivity;
import com.ralsalia.hz.unionpay.plugin.utils.Validator;

final class ChangeMobileCallback extends ResponseHandler {

	private MobileChangePage owner;
	
	public ChangeMobileCallback(MobileChangePage owner, Context context,
			View anchor) {
		super(context, anchor);
		this.owner = owner;
	}
	
	@Override
	public final void onSuccess(BaseResponse rsp) {
		// loadingDialog stays null until the user has pressed the get-code button, so the button
		// is reset only when that handler exists.
		if (null != owner.loadingDialog) {
			owner.loadingDialog.resetButton();
		}
		
		// Each line re-reads newMobileInput with spaces stripped, so these lines must run before
		// the field is cleared below.
		owner.nameLabel.setText(Validator.maskMobileNumber(owner.newMobileInput.getText().toString().replaceAll(" ", "")));
		owner.mobileLabel.setText(Validator.maskMobileNumber(owner.newMobileInput.getText().toString().replaceAll(" ", "")));
		owner.registeredMobileLabel.setText("已注册手机号码" + Validator.maskMobileNumber(owner.newMobileInput.getText().toString().replaceAll(" ", "")));
		AppState.getInstance().getCallback().setMobileNumber(owner.newMobileInput.getText().toString().replaceAll(" ", ""));
		owner.passwordInput.setText("");
		owner.oldMobileInput.setText("");
		owner.newMobileInput.setText("");
		owner.smsCodeInput.setText("");

		((AfterLoginActivity) owner.mContext).tabBar.selectTab(((AfterLoginActivity) owner.mContext).infoTab);
		((AfterLoginActivity) owner.mContext).infoTab.setTextColor(Color.rgb(255, 255, 255));
		((AfterLoginActivity) owner.mContext).passwordTab.setTextColor(Color.rgb(0, 0, 0));
		((AfterLoginActivity) owner.mContext).mobileTab.setTextColor(Color.rgb(0, 0, 0));
		((AfterLoginActivity) owner.mContext).passwordPanel.setVisibility(View.GONE);
		((AfterLoginActivity) owner.mContext).mobilePanel.setVisibility(View.GONE);
		((AfterLoginActivity) owner.mContext).infoPanel.setVisibility(View.VISIBLE);
		((AfterLoginActivity) owner.mContext).titleView.setText("我的信息");
		((AfterLoginActivity) owner.mContext).infoTab.setFocusableInTouchMode(true);
	}
	
	@Override
	public final void onFailure(BaseResponse rsp) {
		if (null != owner.loadingDialog) {
			owner.loadingDialog.resetButton();
		}
		super.handleError(rsp.getRespDesc());
	}
	
	/**
	 * A plain message runs both the base onMessage and the base handleError.
	 */
	@Override
	public final void onMessage(String message) {
		super.onMessage(message);
		super.handleError(message);
	}
	
	@Override
	public final void handleError(String message) {
		super.handleError(message);
	}

}
