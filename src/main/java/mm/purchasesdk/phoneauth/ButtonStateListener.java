/*
 * Swaps a view's background between the dialog's pressed and default drawables on touch, and
 * returns false so the click still fires.
 */
package mm.purchasesdk.phoneauth;

import android.view.MotionEvent;
import android.view.View;

final class ButtonStateListener implements View.OnTouchListener {
  final PhoneAuthDialog dialog;

  ButtonStateListener(PhoneAuthDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    // Action 0 is ACTION_DOWN; any other action, including move, restores the default background.
    if (motionEvent.getAction() == 0) {
      view.setBackgroundDrawable(this.dialog.pressedBackground);
    } else {
      view.setBackgroundDrawable(this.dialog.defaultBackground);
    }
    return false;
  }
}
