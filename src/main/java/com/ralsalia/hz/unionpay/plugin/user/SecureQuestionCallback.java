/*
 * Handles the server reply to a security-question request in the password-reset flow by writing
 * straight into the PasswordResetActivity's public fields. A successful reply builds the step-two
 * panel once, fills it with the returned question and the login name, then hides step one and
 * shows step two. Failures and plain messages both end in handleError, which, after the base
 * handling, clears the step-one inputs.
 */
package com.ralsalia.hz.unionpay.plugin.user;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ralsalia.hz.unionpay.plugin.common.ResponseHandler;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.SecureQuestionResponse;
import com.ralsalia.hz.unionpay.plugin.ui.ResetPwdPanel;

public final class SecureQuestionCallback extends ResponseHandler
{
  private String loginName;
  private PasswordResetActivity resetActivity;
  private Context context;


  public SecureQuestionCallback(PasswordResetActivity paramPasswordResetActivity, Context mContext, View paramView, String paramString)
  {
    super(mContext, paramView);
    this.resetActivity = paramPasswordResetActivity;
    this.loginName = paramString;
    this.context=mContext;
  }

  @Override
  public final void onFailure(BaseResponse paramBaseResponse)
  {
     // The countdown may not exist yet, so it is reset only when present; onSuccess does the same.
     if (resetActivity.stepOneHelper.codeCountdown != null) resetActivity.stepOneHelper.codeCountdown.resetButton();
    handleError(paramBaseResponse.getRespDesc());
  }

  @Override
  public final void onMessage(String paramString)
  {
    handleError(paramString);
  }

  @Override
  public final void onSuccess(BaseResponse paramBaseResponse)
  {
    if (resetActivity.stepOneHelper.codeCountdown != null) resetActivity.stepOneHelper.codeCountdown.resetButton();
    // The cast throws ClassCastException unless the reply is a SecureQuestionResponse.
    SecureQuestionResponse localSecureQuestionResponse = (SecureQuestionResponse)paramBaseResponse;
    // The step-two panel is created and added to the container only on the first success; later
    // replies reuse it, so the container never holds two copies.
    if (this.resetActivity.stepTwoHelper == null)
    {      	
      FrameLayout.LayoutParams params  = new FrameLayout.LayoutParams(-2,-2);
      params.gravity=Gravity.CENTER_HORIZONTAL;
      this.resetActivity.stepTwoHelper = new ResetPwdPanel(context,this.resetActivity.contentLayout);
      this.resetActivity.stepTwoPanel = this.resetActivity.stepTwoHelper.buildLayout();
      this.resetActivity.panelContainer.addView(this.resetActivity.stepTwoPanel, params);
      // It is added hidden and becomes visible only through the panel swap at the end of this
      // method.
      this.resetActivity.stepTwoPanel.setVisibility(View.GONE);
    }
    this.resetActivity.stepTwoHelper.showQuestion(localSecureQuestionResponse.getSecureQuestion());
    this.resetActivity.stepTwoHelper.setLoginName(this.loginName);
    this.resetActivity.stepOnePanel.setVisibility(View.GONE);
    this.resetActivity.stepTwoPanel.setVisibility(View.VISIBLE);
  }

  @Override
  public final void handleError(String message)
  {
	 super.handleError(message);
    this.resetActivity.stepOneHelper.clearInputs();
  }
  
  
}
