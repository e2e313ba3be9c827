/*
 * Drops an insertion into the custom question input when the source equals a single space or
 * newline, and keeps all other text as it is.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.text.InputFilter;
import android.text.Spanned;

public final class SpaceInputFilter implements InputFilter {
	public SpaceInputFilter(SecurityQuestionPicker owner) {

	}

	/**
	 * 禁用空格和回车键：输入内容为空格或换行符时将其过滤掉
	 */
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		boolean test = source.equals("\n") || source.equals(" ");
		if (!test)
			return dest.subSequence(dstart, dstart) + source.toString();
		// Returning the replaced span of dest keeps the existing text, so the edit leaves the
		// field unchanged.
		return dest.subSequence(dstart, dend);
	}
}
