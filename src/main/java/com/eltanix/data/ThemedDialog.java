/*
 * Plain Dialog that only applies the MyDialog style; callers supply their own content and
 * behaviour.
 */
package com.eltanix.data;

import android.app.Dialog;
import android.content.Context;

import com.eltanix.R;

public final class ThemedDialog extends Dialog {
	private static int theme;

	static {
		ThemedDialog.theme = R.style.MyDialog;
	}

	public ThemedDialog(Context context) {
		super(context, ThemedDialog.theme);
	}
}
