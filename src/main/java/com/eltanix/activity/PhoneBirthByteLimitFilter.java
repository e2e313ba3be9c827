/*
 * Limits an Android text field so its contents stay within 100 bytes of UTF-8, dropping any input
 * that would push the total past that.
 */
package com.eltanix.activity;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

final class PhoneBirthByteLimitFilter implements InputFilter {

	final RegisterInputPhoneNumberBirthActivity activity;

	PhoneBirthByteLimitFilter(RegisterInputPhoneNumberBirthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		try {
			// Counts the whole current text plus the incoming text, so 98 bytes plus one
			// three-byte Chinese character makes 101 and that keystroke is dropped.
			if (dest.toString().getBytes("UTF-8").length + source.toString().getBytes("UTF-8").length > 100) {
				return "";
			}
			if (source.length()<= 0&&(dend-dstart)>0) {
				return "";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}

		return source;
	}
}
