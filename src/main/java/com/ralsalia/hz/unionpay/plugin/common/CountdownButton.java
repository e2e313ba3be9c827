/*
 * Disables a button and counts down from 60. A timer task ticks once a second through
 * CountdownHandler, which re-enables the button with the given label once the count drops below
 * zero.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.os.Handler;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

public final class CountdownButton
{
  Button button;
  Handler handler;
  Timer timer;
  int secondsLeft = 60;
  private TimerTask task = new CountdownTask(this);

  public CountdownButton(Button paramButton, String paramString)
  {
    this.button = paramButton;
    this.handler = new CountdownHandler(this, paramString);
  }

  public final Timer getTimer()
  {
    return this.timer;
  }

  public final void start() {
    this.button.setEnabled(false);
    this.button.setTextColor(-7829368);
    this.timer = new Timer(true);
    // A TimerTask can be scheduled only once, so start is meant for a single call per
    // CountdownButton.
    this.timer.schedule(this.task, 1000L, 1000L);
    this.button.setText("60");
  }
}
