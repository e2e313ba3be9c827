/*
 * Routes clicks on the phone-auth dialog's buttons by view id: 3 requests a code, 4 submits the
 * entered code and 5 cancels. Other ids are ignored.
 */
package mm.purchasesdk.phoneauth;

import android.os.Message;
import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
  final PhoneAuthDialog dialog;

  ButtonClickListener(PhoneAuthDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    boolean bool;
    switch (view.getId()) {
      default:
        return;
      case 3:
        if (this.dialog.validatePhone()) {
          this.dialog.disableGetCodeButton();

          PhoneAuthDialog.startCountdown(this.dialog, view);
          PhoneAuthDialog.requestVerificationCode(this.dialog);
        }
        return;
      case 4:
        bool = PhoneAuthDialog.validateInput(this.dialog);
        if (bool) {
          PhoneAuthDialog.submitVerification(this.dialog);
        }
        return;
      // Case 5 falls out of the switch into the cancel steps below.
      case 5:
    }
    // Zeroing the shared count ends CountdownRunnable's loop.
    CountdownHandler.seconds = 0;
    this.dialog.dismiss();
    // Cancel reports code 222 with no extras to statusHandler as message 5.
    this.dialog.request.setCode(222);
    this.dialog.request.setExtras(null);
    Message localMessage = this.dialog.statusHandler.obtainMessage();
    localMessage.what = 5;
    localMessage.obj = this.dialog.request;
    localMessage.sendToTarget();
  }
}
