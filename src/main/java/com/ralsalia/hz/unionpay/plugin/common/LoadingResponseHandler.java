/*
 * Handles the merchant order check reply for LoadingActivity. On success it stores the reply in
 * AppState, merges its merchant fields into any order already there, opens
 * TransactionSubmitActivity and finishes the loading screen. Every failure path, timeout included,
 * ends in LoadingActivity.exit after a garbage collection hint. Failure and error first show the
 * base class toast, while timeout shows nothing.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralsalia.hz.unionpay.plugin.data.OrderInfo;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.CheckOrderResponse;
import com.ralsalia.hz.unionpay.plugin.transaction.TransactionSubmitActivity;

final class LoadingResponseHandler extends ResponseHandler
{
  private LoadingActivity activity;

  public LoadingResponseHandler(LoadingActivity paramLoadingActivity, Context paramContext, View paramView)
  {
    super(paramContext, paramView);
    this.activity = paramLoadingActivity;
  }

  public final void onSuccess(BaseResponse paramBaseResponse)
  {
    // Assumes the request this handler serves returns a CheckOrderResponse; any other response
    // type throws ClassCastException.
    CheckOrderResponse localCheckOrderResponse = (CheckOrderResponse)paramBaseResponse;

    AppState.getInstance().setMerchantInfo(localCheckOrderResponse);
    // With no earlier order in AppState, only merchantInfo is stored and the flow still moves on
    // to the submit screen.
    if (AppState.getInstance().getOrderInfo() != null) {
      OrderInfo localOrderInfo = AppState.getInstance().getOrderInfo();
      localOrderInfo.setMerchantName(localCheckOrderResponse.getMerchantName());
      localOrderInfo.setMerchantId(localCheckOrderResponse.getMerchantId());
      localOrderInfo.setMerchantOrderId(localCheckOrderResponse.getMerchantOrderId());
      localOrderInfo.setMerchantOrderTime(localCheckOrderResponse.getMerchantOrderTime());
      localOrderInfo.setMerchantOrderAmt(localCheckOrderResponse.getMerchantOrderAmt());
      localOrderInfo.setMerchantOrderDesc(localCheckOrderResponse.getMerchantOrderDesc());
      localOrderInfo.setMerchantSign(localCheckOrderResponse.getSign());
      // An empty transaction timeout in the reply keeps the order's existing value instead of
      // clearing it.
      if (!TextUtils.isEmpty(localCheckOrderResponse.getTransTimeout()))
      {
        localOrderInfo.setTransTimeout(localCheckOrderResponse.getTransTimeout());
      }
      localOrderInfo.setBackEndUrl(localCheckOrderResponse.getBackEndUrl());
      AppState.getInstance().setOrderInfo(localOrderInfo);
    }
    Intent localIntent = new Intent(this.activity, TransactionSubmitActivity.class);
    this.activity.startActivity(localIntent);
    BaseActivity.removeActivity(this.activity);
    this.activity.finish();
  }
  public final void onFailure(BaseResponse paramBaseResponse) {
    super.onFailure(paramBaseResponse);
    System.gc();
    LoadingActivity.exit();
  }
  public final void handleError(String paramString) {
    super.handleError(paramString);
    System.gc();
    LoadingActivity.exit();
  }
  public final void onTimeout() {
    System.gc();
    LoadingActivity.exit();
  }
}
