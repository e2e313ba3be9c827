/*
 * Applies the countdown ticks that CountdownTask sends from the timer thread. The button is
 * changed on the thread whose looper this handler was created on.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler
{
  private final String text;
  private CountdownButton countdownButton;

  CountdownHandler(CountdownButton paramCountdownButton, String paramString)
  {
    super();
    this.countdownButton = paramCountdownButton;
    text = paramString;
  }

  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what) {
    case 1:
      CountdownButton localCountdownButton = this.countdownButton;

      // Trace: start shows 60 and the first tick shows 59. The tick at 60 seconds shows 0. Only
      // the next tick, at -1, resets the count to 60, restores the label and colour and cancels
      // the timer, so a full run takes about 61 seconds.
      localCountdownButton.secondsLeft -= 1;
      if (this.countdownButton.secondsLeft < 0) {
        this.countdownButton.secondsLeft = 60;
        if (!this.countdownButton.button.isEnabled()) {
          this.countdownButton.button.setEnabled(true);
          this.countdownButton.button.setText(text);
          this.countdownButton.button.setTextColor(-16777216);
        }
        this.countdownButton.timer.cancel();
      } else {
        this.countdownButton.button.setText(Integer.toString(this.countdownButton.secondsLeft));
      }

    }

    super.handleMessage(paramMessage);
  }
}
