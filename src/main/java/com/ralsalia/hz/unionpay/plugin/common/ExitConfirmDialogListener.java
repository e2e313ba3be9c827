/*
 * Dialog button listener that cancels the dialog, but only while its activity is alive and not
 * finishing. It then calls BaseActivity.exit in every case.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public final class ExitConfirmDialogListener
  implements DialogInterface.OnClickListener
{
  private Context mContext;

  public ExitConfirmDialogListener(Context paramContext)
  {
    this.mContext = paramContext;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The stored context must be an Activity, or this cast throws.
    Activity localActivity = (Activity)this.mContext;
    if ((localActivity != null) && (!localActivity.isFinishing()) && (paramDialogInterface != null)) {
      paramDialogInterface.cancel();
    }
    BaseActivity.exit();
  }
}
