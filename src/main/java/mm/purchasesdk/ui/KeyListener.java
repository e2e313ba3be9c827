package mm.purchasesdk.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Types into the purchase dialog's input fields, which take no text input of their own: a
 * printable key appends its character, delete removes the last one.
 */
final class KeyListener implements View.OnKeyListener {
	final PurchaseDialog dialog;

	KeyListener(PurchaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_DOWN || !(view instanceof EditText)) {
			return false;
		}
		EditText field = (EditText) view;
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			int length = field.getText().length();
			if (length > 0) {
				field.getText().delete(length - 1, length);
			}
			return true;
		}
		int c = event.getUnicodeChar();
		if (c >= ' ') {
			field.append(String.valueOf((char) c));
			return true;
		}
		return false;
	}
}
