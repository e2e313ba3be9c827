/*
 * Timer task that sends message 1 to the CountdownButton's handler each time it runs, so the
 * button is never touched from the timer's background thread.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask
{
  private CountdownButton countdownButton;

  CountdownTask(CountdownButton paramCountdownButton)
  {
    super();
    this.countdownButton = paramCountdownButton;
  }

  public final void run()
  {
    Message localMessage = new Message();
    localMessage.what = 1;
    this.countdownButton.handler.sendMessage(localMessage);
  }
}
