package com.dallanex.creditcard.android;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

/**
 * The keypad for an ID card number: digits and 'X', typed straight into the field in plain
 * text.
 */
public final class IdCardPopup extends PasswordPopup {

	public IdCardPopup(Context context, View anchor, EditText field, Activity activity) {
		super(context, anchor, field, activity);
	}

	@Override
	protected boolean hasX() {
		return true;
	}

	@Override
	protected void onKey(String key) {
		field.append(key);
	}

	@Override
	protected void onDelete() {
		Editable text = field.getText();
		if (text.length() > 0) {
			text.delete(text.length() - 1, text.length());
		}
	}
}
