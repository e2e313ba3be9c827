/*
 * Shows the password clear button whenever the trimmed password text is non-empty, focused or not,
 * and hides it otherwise. Clearing the field with that button therefore also hides the button.
 * Only onTextChanged acts.
 */
package com.eltanix.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PasswordTextWatcher implements TextWatcher {
	final BaiheLoginActivity activity;

	PasswordTextWatcher(BaiheLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable arg0) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// 输入框有内容,显示清空的Button
		if (activity.passwordEdit.getText().toString().trim().length() > 0) {
			activity.clearPasswordButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearPasswordButton.setVisibility(View.INVISIBLE);
		}
	}
}
