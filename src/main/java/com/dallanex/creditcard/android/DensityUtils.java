package com.dallanex.creditcard.android;

import android.content.Context;

/**
 * Converts sizes in dp to pixels for the screen's density (callers use both names).
 */
public final class DensityUtils {

	private DensityUtils() {
	}

	public static int dp(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	public static int dipToPx(Context context, float dp) {
		return dp(context, dp);
	}
}
