/*
 * Reacts to the result of a login request sent from LoginForm. On success it reads the typed name
 * and password before the form is cleared, combines them with the response data into a UserInfo
 * stored in AppState, resets shared state, and moves on through the login activity. Failures and
 * messages all end in handleError, which clears the secret fields and loads a new captcha.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.view.View;

import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.common.BaseActivity;
import com.ralsalia.hz.unionpay.plugin.common.ListHolder;
import com.ralsalia.hz.unionpay.plugin.common.ResponseHandler;
import com.ralsalia.hz.unionpay.plugin.common.UserInfo;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.WelcomeInfo;
import com.ralsalia.hz.unionpay.plugin.user.UserLoginActivity;
import com.ralsalia.hz.unionpay.plugin.utils.MessageCrypto;

final class LoginCallback extends ResponseHandler
{
	private LoginForm loginForm;
	
	public LoginCallback(LoginForm loginForm, Context context, View view)
	{
		super(context, view);
		this.loginForm = loginForm;
	}

	@Override
	public final void onSuccess(BaseResponse resp)
	{
		// LoginForm registers a WelcomeInfo as the expected response, which is why this cast holds
		// for the success path.
		WelcomeInfo welcome = (WelcomeInfo) resp;
        UserInfo userInfo = new UserInfo();
        // The fields must be read here, before clearFields empties them further down.
        userInfo.setLoginName(this.loginForm.userNameField.getText().toString());
        userInfo.setEmail(welcome.getEmail());
        // The password is stored encrypted with the same call that LoginForm uses for the request.
        userInfo.setPassword(MessageCrypto.encryptWithPublicKey(this.loginForm.passwordField.getText().toString()));
        userInfo.setMobileNumber(welcome.getMobileNumber());
        userInfo.setWelcome(welcome.getWelcome());
        AppState.getInstance().setCallback(userInfo);
        ListHolder.getInstance().setList(null);
        this.loginForm.clearFields();
        BaseActivity.removeAll();
        // This cast requires the form's context to be a UserLoginActivity; any other context
        // throws ClassCastException.
        UserLoginActivity ulActivity = (UserLoginActivity)this.loginForm.mContext;
        ulActivity.openAfterLogin();
        
        // The popup is only hidden and dismissed when it exists, is showing and has content, so a
        // missing popup is skipped.
        if ((getPopupWindow() != null) && (getPopupWindow().isShowing()) && (getPopupWindow().getContentView() != null))
        {
          getPopupWindow().getContentView().setVisibility(4);
          getPopupWindow().dismiss();
        }
	}

	@Override
	public final void onFailure(BaseResponse resp)
	{
	    handleError(resp.getRespDesc());
	}
	
	@Override
	public final void onMessage(String message)
	{
		super.onMessage(message);
	    handleError(message);
	}
	
	@Override
	public final void handleError(String message)
	{
		// After the base handling, the password and captcha are cleared and a new captcha is
		// loaded, so a retry needs fresh input for both.
		super.handleError(message);
	    this.loginForm.passwordField.setText("");
	    this.loginForm.captchaField.setText("");
	    this.loginForm.refreshCaptcha();
	}
}
