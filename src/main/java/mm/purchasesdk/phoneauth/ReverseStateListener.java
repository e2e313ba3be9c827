/*
 * Inverts the usual swap: the default drawable shows while pressed and the pressed drawable
 * otherwise. Returns false so the click fires.
 */
package mm.purchasesdk.phoneauth;

import android.view.MotionEvent;
import android.view.View;

final class ReverseStateListener implements View.OnTouchListener {
  final PhoneAuthDialog dialog;

  ReverseStateListener(PhoneAuthDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    // Action 0 is ACTION_DOWN; any other action sets the pressed drawable.
    if (motionEvent.getAction() == 0) {
      view.setBackgroundDrawable(this.dialog.defaultBackground);
    } else {
      view.setBackgroundDrawable(this.dialog.pressedBackground);
    }
    return false;
  }
}
