/*
 * Keeps the account clear button in step with typing. The button is visible when the trimmed
 * account text is non-empty and hidden when the text is empty or only spaces, as after the clear
 * button empties it. The before and after callbacks do nothing.
 */
package com.eltanix.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PhoneTextWatcher implements TextWatcher {
	final BaiheLoginActivity activity;

	PhoneTextWatcher(BaiheLoginActivity activity) {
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
		if (activity.phoneEdit.getText().toString().trim().length() > 0) {
			activity.clearAccountButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearAccountButton.setVisibility(View.INVISIBLE);
		}
	}
}
