/*
 * Drives the get-code button's countdown on the handler's thread. Message 30001 shows the
 * remaining seconds and decrements them, while 30002 or a negative count restores the label and,
 * for a PhoneAuthDialog target, re-enables the button and hides its message. seconds is static and
 * shared with CountdownRunnable and ButtonClickListener.
 */
package mm.purchasesdk.phoneauth;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

public final class CountdownHandler extends Handler
{
  private final String defaultLabel = "获取授权码";
  private Button button;
  private Object target;
  public static int seconds = 0;

  public CountdownHandler(Object paramObject)
  {
    // The char '<' widens to 60, so each new handler restarts the shared count at 60.
    this.seconds = '<';
    this.target = paramObject;
  }

  private void resetButton(Button paramButton) {
    if ((this.target instanceof PhoneAuthDialog)) {
      ((PhoneAuthDialog)this.target).enableGetCodeButton();
      ((PhoneAuthDialog)this.target).hideMessage();
    }
    paramButton.setText("获取授权码");
  }

  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    int i = message.what;
    if (this.seconds < 0) {
      resetButton(this.button);
    } else {
      switch (i) {
        default:
          break;
        case 30001:
          int j = this.seconds;
          this.button.setText(j + "s");
          this.seconds -= 1;
          break;
        case 30002:
          resetButton(this.button);
      }
    }
  }

  /**
   * Must be called before any message arrives, because handleMessage uses the button.
   */
  public final void setButton(Button paramButton)
  {
    this.button = paramButton;
  }
}
