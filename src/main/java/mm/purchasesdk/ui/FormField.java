package mm.purchasesdk.ui;

import android.view.View;

/**
 * Gives the purchase dialog's input field that has the focus the highlighted background.
 */
final class FormField implements View.OnFocusChangeListener {
	final PurchaseDialog dialog;

	FormField(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		view.setBackgroundDrawable(hasFocus ? dialog.editBgFocusDrawable : dialog.editBgDrawable);
	}
}
