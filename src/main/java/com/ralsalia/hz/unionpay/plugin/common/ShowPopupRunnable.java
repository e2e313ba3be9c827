/*
 * Runs on anchorView's queue to show the loading popup only while the activity is alive and the
 * popup is not already showing. The context must be an Activity and popupWindow must be set.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.app.Activity;

final class ShowPopupRunnable
  implements Runnable
{
  private ResponseHandler handler;

  ShowPopupRunnable(ResponseHandler paramResponseHandler)
  {
    this.handler = paramResponseHandler;
  }

  public final void run() {
    Activity localActivity = (Activity)this.handler.context;
    if ((localActivity != null) && (!localActivity.isFinishing()) && (!this.handler.popupWindow.isShowing()))
      this.handler.popupWindow.showAtLocation(this.handler.anchorView, 17, 0, 0);
  }
}
