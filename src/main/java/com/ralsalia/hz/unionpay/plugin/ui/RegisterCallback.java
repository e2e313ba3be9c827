/*
 * Handles the login reply for a FastPayView. On success it stores the user's details in AppState,
 * but only if no callback is held yet. It then clears the password and captcha, swaps the main
 * layout for the bank-card layout and loads the default card. On failure, message or error it runs
 * the superclass handling, then clears the same inputs and requests a new verify code.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.view.View;

import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.common.ResponseHandler;
import com.ralsalia.hz.unionpay.plugin.common.UserInfo;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.WelcomeInfo;
import com.ralsalia.hz.unionpay.plugin.utils.MessageCrypto;

public final class RegisterCallback extends ResponseHandler {

    private FastPayView page;

    public RegisterCallback(FastPayView page, Context context, View view) {
    	super(context, view);
        this.page = page;
    }
    
    /**
     * The username is kept; only the password, captcha and verify code are reset.
     */
    private void clearInputs() {
    	page.passwordEdit.setText("");
		page.captchaEdit.setText("");
		if (page.verifyCodeView != null) {
			page.verifyCodeView.requestVerifyCode();
		}
    }
    
    @Override
	public final void onSuccess(BaseResponse baseResponse) {
        // Only the first success is stored; later successes leave the earlier AppState callback in
        // place.
        if (!AppState.getInstance().hasCallback()) {
            WelcomeInfo welcomeInfo = (WelcomeInfo) baseResponse;
            UserInfo callbackInfo = new UserInfo();
        	callbackInfo.setLoginName(page.usernameEdit.getText().toString());
        	// The password is read and encrypted here, before clearInputs empties the field, so
        	// this step must stay ahead of that call.
        	callbackInfo.setPassword(MessageCrypto.encryptWithPublicKey(page.passwordEdit.getText().toString()));
        	callbackInfo.setEmail(welcomeInfo.getEmail());
        	callbackInfo.setMobileNumber(welcomeInfo.getMobileNumber());
        	callbackInfo.setWelcome(welcomeInfo.getWelcome());
            AppState.getInstance().setCallback(callbackInfo);
        }
        
        clearInputs();
        page.usernameDisplayText.setText(page.usernameEdit.getText().toString());
        page.mainLayout.setVisibility(View.GONE);
        // The card layout is built and added to rootLayout once; later successes only make it
        // visible again.
        if (page.bankCardLayout == null) {
        	page.createSelectCardLayout();
        	page.rootLayout.addView(page.bankCardLayout);
        } else {
        	page.bankCardLayout.setVisibility(View.VISIBLE);
        }
        
        if (page.smsCodeEdit != null) {
        	page.smsCodeEdit.setText("");
        }
        
        page.loadDefaultBankCard();
	}
	
    @Override
    public final void onFailure(BaseResponse baseResponse) {
    	super.onFailure(baseResponse);
    	clearInputs();
    }
    
    @Override
    public final void onMessage(String message) {
    	super.onMessage(message);
    	clearInputs();
    }
    
    @Override
    public final void handleError(String errorMessage) {
    	super.handleError(errorMessage);
    	clearInputs();
    }
}
