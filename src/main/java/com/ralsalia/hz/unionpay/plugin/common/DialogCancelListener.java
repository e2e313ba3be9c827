/*
 * Dialog button listener used by ViewFactory.showAlert that only cancels its dialog; the factory
 * passed in is not kept.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.content.DialogInterface;

public final class DialogCancelListener
  implements DialogInterface.OnClickListener
{
  public DialogCancelListener(ViewFactory paramViewFactory)
  {
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
