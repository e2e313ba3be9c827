package com.ixrivik.common.util;

import android.content.Context;

import com.ixrivik.MultimodeBilling.tools.DensityHelper;

/**
 * Prepares the billing dialogs' sizes for a context before one is built.
 */
public final class UiHelper {

	private UiHelper() {
	}

	/** Re-reads the screen density that the dialogs' dp sizes use, for the given context. */
	public static void reset(Context context) {
		new DensityHelper(context);
	}
}
