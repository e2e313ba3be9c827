/*
 * While the shared seconds is positive, posts 30001 to the dialog's countdownHandler once a
 * second, then sends 30002 to reset the button. The handler does the decrement, so the loop
 * depends on it to end.
 */
package mm.purchasesdk.phoneauth;

import android.os.Message;

final class CountdownRunnable implements Runnable {
  final PhoneAuthDialog dialog;

  CountdownRunnable(PhoneAuthDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void run() {
    while (CountdownHandler.seconds > 0) {
      Message localMessage1 = new Message();
      localMessage1.what = 30001;
      this.dialog.countdownHandler.sendMessage(localMessage1);
      try {
        // An interrupt only prints a trace; the loop keeps going until seconds drops to 0.
        Thread.sleep(1000L);
      } catch (InterruptedException exception) {
        exception.printStackTrace();
      }
    }
    Message localMessage2 = this.dialog.countdownHandler.obtainMessage();
    localMessage2.what = 30002;
    localMessage2.sendToTarget();
  }
}
