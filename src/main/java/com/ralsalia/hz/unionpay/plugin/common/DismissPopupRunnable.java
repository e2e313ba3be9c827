/*
 * Runs on the anchor view's queue to hide and dismiss a ResponseHandler's loading popup. It does
 * nothing when the activity is gone or finishing, or the popup is missing or already hidden.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.app.Activity;

final class DismissPopupRunnable
  implements Runnable
{
  private ResponseHandler handler;

  DismissPopupRunnable(ResponseHandler paramResponseHandler)
  {
    this.handler = paramResponseHandler;
  }

  public final void run() {
    // The handler's context must be an Activity, or this cast throws.
    Activity localActivity = (Activity)this.handler.context;
    if ((localActivity != null) && (!localActivity.isFinishing()) && (this.handler.popupWindow != null) && (this.handler.popupWindow.isShowing()))
    {
      this.handler.popupWindow.getContentView().setVisibility(4);
      this.handler.popupWindow.dismiss();
    }
  }
}
