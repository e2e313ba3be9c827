/*
 * Click listener bound to one string: a click dismisses the YearAdapter's year popup and, only
 * when that popup has a handler, posts it a message with what 0 and the string as obj.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.os.Message;
import android.view.View;

final class DismissMessageListener
  implements View.OnClickListener
{
  private YearAdapter parent;
  private final String payload;

  DismissMessageListener(YearAdapter yearAdapter, String paramString)
  {
    this.parent = yearAdapter;
    this.payload = paramString;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.parent.yearPopup.dismiss();
    if (this.parent.yearPopup.handler != null)
    {
      Message localMessage = this.parent.yearPopup.handler.obtainMessage();
      localMessage.what = 0;
      localMessage.obj = this.payload;
      this.parent.yearPopup.handler.sendMessage(localMessage);
    }
  }
}
