/*
 * Dialog button listener that only cancels the dialog it belongs to; the activity passed in is not
 * kept.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.content.DialogInterface;

public final class CancelDialogListener
  implements DialogInterface.OnClickListener
{
  public CancelDialogListener(BaseActivity paramBaseActivity)
  {
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
