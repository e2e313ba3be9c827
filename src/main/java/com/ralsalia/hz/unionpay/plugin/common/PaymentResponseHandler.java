/*
 * Response handler for the call that returns PluginConfig. On success it initialises AppState with
 * the config before the base success toast. Failures, messages and errors are shown as alerts
 * through the BaseActivity, anchored at anchorView.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.content.Context;
import android.view.View;

import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.PluginConfig;

public class PaymentResponseHandler extends ResponseHandler
{
  private BaseActivity activity;

  public PaymentResponseHandler(BaseActivity paramBaseActivity, Context paramContext, View paramView)
  {
    super(paramContext, paramView);
    this.activity = paramBaseActivity;
  }

  public void onSuccess(BaseResponse paramBaseResponse)
  {
    PluginConfig localPluginConfig = (PluginConfig)paramBaseResponse;
    // init throws PluginStateException for an incomplete config; the success toast is then skipped
    // and the exception leaves handleMessage.
    AppState.getInstance().init(this.context, localPluginConfig);
    super.onSuccess(paramBaseResponse);
  }
  public final void onFailure(BaseResponse paramBaseResponse) {
    // The alert text is the response code and description joined by a colon, for example 1234:some
    // description.
    this.activity.showAlert(this.anchorView, paramBaseResponse.getRespCode() + ":" + paramBaseResponse.getRespDesc());
  }
  public final void onMessage(String paramString) {
    this.activity.showAlert(this.anchorView, paramString);
  }
  public void handleError(String paramString) {
    this.activity.showAlert(this.anchorView, paramString);
  }
  public final void showSessionTimeout() {
    super.showSessionTimeout();
  }
}
