/*
 * Package-private listener that cancels the dialog, then calls BaseActivity.exit, ignoring the
 * activity given to its constructor.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener
{
  ExitDialogListener(BaseActivity paramBaseActivity)
  {
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
    BaseActivity.exit();
  }
}
