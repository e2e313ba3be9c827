package mm.purchasesdk.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The purchase dialog's input fields take no text input of their own (TYPE_NULL): a touch
 * focuses the field and opens the keyboard, whose keys KeyListener then types.
 */
final class TouchListener implements View.OnTouchListener {
	final PurchaseDialog dialog;

	TouchListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			view.requestFocus();
			((InputMethodManager) dialog.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
		}
		return false;
	}
}
