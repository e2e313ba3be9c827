/*
 * Moves focus between the dialog's phone field (id 0) and code field (id 1) on ACTION_DOWN (0),
 * then returns false so the touch still reaches the field itself.
 */
package mm.purchasesdk.phoneauth;

import android.view.MotionEvent;
import android.view.View;

final class FocusSwitchListener implements View.OnTouchListener {
	final PhoneAuthDialog dialog;

	FocusSwitchListener(PhoneAuthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == 0) {
			switch (v.getId()) {
			case 0: {
				this.dialog.codeInput.clearFocus();
				this.dialog.phoneInput.requestFocus();
				break;
			}
			case 1: {
				this.dialog.codeInput.requestFocus();
				this.dialog.phoneInput.clearFocus();
				break;
			}
			default:
				break;
			}
		}
		return false;
	}
}
