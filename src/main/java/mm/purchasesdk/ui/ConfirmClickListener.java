/*
 * Checks the purchase dialog's inputs when its confirm button is clicked and, if they pass, sends
 * the order to the dialog's callback handler as a message. The checks run in a fixed order:
 * captcha, then password, then fingerprint readiness, then whether the Activity is finishing. Each
 * check that fails either shows a toast and returns, or ends the purchase through the callback. On
 * success it shows the loading dialog and posts a message with what 2, arg1 1, the callback as
 * obj, and a Bundle holding the answers and order fields.
 */
package mm.purchasesdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import mm.purchasesdk.fingerprint.FingerprintHelper;
import mm.purchasesdk.util.LogWriter;
import mm.purchasesdk.util.SdkConfig;

final class ConfirmClickListener
  implements View.OnClickListener
{
  /**
   * Dialog whose order, input fields, callback and handler are read on every click.
   */
  final PurchaseDialog dialog;

  ConfirmClickListener(PurchaseDialog paramPurchaseDialog)
  {
    this.dialog = paramPurchaseDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.dialog.order.isNeedInput())
    {
      String str = this.dialog.captchaAnswerEdit.getText().toString();
      // The trimmed text is written back, so an answer of only spaces, such as "  ", becomes ""
      // and fails the empty check below.
      this.dialog.captchaAnswerEdit.setText(str.trim());
      if ((this.dialog.captchaAnswerEdit != null) && (this.dialog.captchaAnswerEdit.getText().toString().length() == 0))
      {
        Toast.makeText(SdkConfig.getContext(), "请输入验证码", 0).show();
        return;
      }
    }
    // An empty password blocks the purchase only when the field exists and is on screen, so a
    // hidden field never stops it.
    if ((this.dialog.order.isNeedPassword()) && (this.dialog.passwordEdit != null) && (this.dialog.passwordEdit.isShown()) && (this.dialog.passwordEdit.getText().toString().length() == 0))
    {
      Toast.makeText(SdkConfig.getContext(), "请输入支付密码", 0).show();
    }
    else
    {
      // Stays empty when fingerprinting is unsupported, so "dyMark" is then sent as "".
      String str = "";
      if (FingerprintHelper.supported)
      {
        str = FingerprintHelper.getFingerprint();
        int errorCode = FingerprintHelper.getErrorCode();
        // -6: the fingerprint is still being collected
        if (errorCode == -6)
        {
          Toast.makeText(SdkConfig.getContext(), "指纹正在获取中,请稍后再试", 0).show();
          return;
        }
        if (errorCode != 0)
        {
          // Any other nonzero code closes the dialog and reports 400 with a null result to the
          // callback, and no purchase message is sent.
          this.dialog.dismiss();
          LogWriter.error("PurchaseDialog", "failed to create fingerprint,error code=" + errorCode);
          this.dialog.callback.notifyQueryFinish(400, null);
          return;
        }
      }
      // The cast requires the SDK context to be an Activity; when it is finishing, nothing is sent
      // and no loading dialog appears.
      if (((Activity)SdkConfig.getContext()).isFinishing())
      {
        LogWriter.error("PurchaseDialog", "Activity is finished!");
      }
      else
      {
        SdkConfig.setProtocolVersion("3");
        // PurchaseManager's next show call dismisses this loading dialog, except for result codes
        // 403, 404 and 115.
        PurchaseManager.getInstance().showLoadingDialog();
        Bundle localBundle = new Bundle();
        localBundle.putString("dyMark", str);
        localBundle.putString("CheckAnswer", this.dialog.getCaptchaAnswer());
        localBundle.putString("CheckId", this.dialog.order.getCheckId());
        localBundle.putString("Password", this.dialog.getPassword());
        localBundle.putString("SessionId", this.dialog.order.getSessionId());
        localBundle.putInt("OrderCount", this.dialog.order.getOrderCount());
        localBundle.putBoolean("multiSubs", this.dialog.order.isMultiSubs());
        localBundle.putBoolean("NeedPasswd", this.dialog.order.isNeedPassword());
        localBundle.putBoolean("NeedInput", this.dialog.order.isNeedInput());
        Message localMessage = this.dialog.callbackHandler.obtainMessage();
        localMessage.what = 2;
        localMessage.obj = this.dialog.callback;
        localMessage.arg1 = 1;
        localMessage.setData(localBundle);
        localMessage.sendToTarget();
      }
    }
  }
}
