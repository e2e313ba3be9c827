package com.dallanex.creditcard.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a card number in groups of four digits ("6222 0000 1111 2222"); the spaces are taken out
 * again wherever the number is read.
 */
public final class CardNumberFormatter implements TextWatcher {

	private final EditText field;
	private boolean formatting;

	public CardNumberFormatter(EditText field) {
		this.field = field;
	}

	public TextWatcher asWatcher() {
		return this;
	}

	public void afterTextChanged(Editable s) {
		if (formatting) {
			return;
		}
		String digits = s.toString().replaceAll(" ", "");
		StringBuilder grouped = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				grouped.append(' ');
			}
			grouped.append(digits.charAt(i));
		}
		if (!grouped.toString().equals(s.toString())) {
			// Replacing the text calls this watcher again; the flag lets that call pass.
			formatting = true;
			s.replace(0, s.length(), grouped);
			formatting = false;
			field.setSelection(field.getText().length());
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
