/*
 * Swaps a view's background between the dialog's get-code pressed and normal drawables on touch,
 * and returns false so the click still fires.
 */
package mm.purchasesdk.phoneauth;

import android.view.MotionEvent;
import android.view.View;

final class PressStateListener implements View.OnTouchListener {
  final PhoneAuthDialog dialog;

  PressStateListener(PhoneAuthDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    // Action 0 is ACTION_DOWN; any other action restores the normal get-code background.
    if (motionEvent.getAction() == 0) {
      view.setBackgroundDrawable(this.dialog.getCodePressedBackground);
    } else {
      view.setBackgroundDrawable(this.dialog.getCodeBackground);
    }
    return false;
  }
}
