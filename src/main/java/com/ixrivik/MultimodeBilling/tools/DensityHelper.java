package com.ixrivik.MultimodeBilling.tools;

import android.content.Context;

/**
 * Converts dp to pixels for the billing dialogs, which build their views in code. Constructing
 * one reads the screen density of the given context; the static converters use the density last
 * read (1 until then). The dialogs call the conversion under three names.
 */
public final class DensityHelper {

	private static float density = 1f;

	public DensityHelper(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	/** {@code dp} density-independent pixels in screen pixels, rounded. */
	public static int dp(float dp) {
		return (int) (dp * density + 0.5f);
	}

	public static int dpToPx(float dp) {
		return dp(dp);
	}

	public static int dipToPx(float dp) {
		return dp(dp);
	}
}
