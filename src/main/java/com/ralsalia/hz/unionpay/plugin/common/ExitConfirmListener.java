/*
 * Dialog button listener that cancels its dialog and then calls BaseActivity.exit; the activity
 * given to the constructor is not kept.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.content.DialogInterface;

public final class ExitConfirmListener
  implements DialogInterface.OnClickListener
{
  public ExitConfirmListener(BaseActivity paramBaseActivity)
  {
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
    BaseActivity.exit();
  }
}
