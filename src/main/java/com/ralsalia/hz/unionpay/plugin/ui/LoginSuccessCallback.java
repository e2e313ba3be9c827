/*
 * Handles the server reply to a RegisterForm request. On success it closes the handler's popup and
 * either switches the hosting UserLoginActivity back to its login view with the user name filled
 * in, or, when the activity was started with the FastPayView category, returns the name as its
 * result and finishes it. On failure or error it requests a new verification code and clears the
 * password and code fields. Each path ends by delegating to ResponseHandler.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.ralsalia.hz.unionpay.plugin.common.ResponseHandler;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;
import com.ralsalia.hz.unionpay.plugin.user.UserLoginActivity;

import java.util.Set;

public final class LoginSuccessCallback extends ResponseHandler {
    private RegisterForm form;

    public LoginSuccessCallback(RegisterForm form1, Context context, View currentView) {
        super(context, currentView);
        this.form = form1;
    }

    @Override
    public final void onSuccess(BaseResponse response) {
        // Resets the running task's button first, if a task exists.
        if (this.form.currentTask != null) {
            this.form.currentTask.resetButton();
        }
        // mContext must be an Activity for this cast to hold, and on the login-view path it must
        // be a UserLoginActivity.
        Set categories = ((Activity) this.form.mContext).getIntent().getCategories();
        if (getPopupWindow() != null && getPopupWindow().isShowing()) {
            // The popup's content is set to 8 (View.GONE) before the popup is dismissed.
            getPopupWindow().getContentView().setVisibility(8);
            getPopupWindow().dismiss();
        }
        // Without the FastPayView category, including when the intent has no categories at all,
        // the activity stays open and shows its login view scrolled to the top.
        if (categories == null || !categories.contains("FastPayView")) {
            ((UserLoginActivity) this.form.mContext).tabSwitcher.selectTab(((UserLoginActivity) this.form.mContext).loginTab);
            ((UserLoginActivity) this.form.mContext).loginTab.setTextColor(Color.rgb(255, 255, 255));
            ((UserLoginActivity) this.form.mContext).registerTab.setTextColor(Color.rgb(0, 0, 0));
            ((UserLoginActivity) this.form.mContext).registerView.setVisibility(8);
            ((UserLoginActivity) this.form.mContext).loginView.setVisibility(0);
            ((UserLoginActivity) this.form.mContext).titleView.setText("\u7528\u6237\u767b\u5f55");
            ((UserLoginActivity) this.form.mContext).registerForm.refreshVerifyCode();
            ((UserLoginActivity) this.form.mContext).registerForm.passwordField.setText("");
            ((UserLoginActivity) this.form.mContext).registerForm.validateCodeField.setText("");
            ((UserLoginActivity) this.form.mContext).registerForm.userNameField.setText(this.form.userNameField.getText().toString());
            ((UserLoginActivity) this.form.mContext).getScrollView().scrollTo(0, 0);
        } else {
            Intent intent = new Intent();
            // The name goes back to the activity that started this one under the "UserName" key,
            // with result code 0.
            intent.putExtra("UserName", this.form.userNameField.getText().toString());
            ((Activity) this.form.mContext).setResult(0, intent);
            ((Activity) this.form.mContext).finish();
            System.gc();
        }
        // Runs after the user name has been read on both paths, so clearing the inputs cannot lose
        // it.
        this.form.clearInputs();
        super.onSuccess(response);
    }

    @Override
    public final void onFailure(BaseResponse response) {
        if (this.form.currentTask != null) {
            this.form.currentTask.resetButton();
        }
        // A failed or errored attempt loads a fresh code and clears both password fields and the
        // code field; the user name is kept for the next try.
        this.form.captchaView.requestVerifyCode();
        this.form.passwordField.setText("");
        this.form.confirmPasswordField.setText("");
        this.form.validateCodeField.setText("");
        super.onFailure(response);
    }

    @Override
    public final void handleError(String message) {
        this.form.captchaView.requestVerifyCode();
        this.form.passwordField.setText("");
        this.form.confirmPasswordField.setText("");
        this.form.validateCodeField.setText("");
        super.handleError(message);
    }
}
