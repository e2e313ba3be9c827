/*
 * Shows the account clear button only while the account field has focus and holds non-blank text;
 * otherwise it hides the button and keeps its layout space.
 */
package com.eltanix.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class PhoneFocusListener implements OnFocusChangeListener {
	final BaiheLoginActivity activity;

	PhoneFocusListener(BaiheLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// 焦点在輸入框上,顯示清空的Button
		if (hasFocus && activity.phoneEdit.getText().toString().trim().length() > 0) {
			activity.clearAccountButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearAccountButton.setVisibility(View.INVISIBLE);
		}
	}

}
