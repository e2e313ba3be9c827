package com.dallanex.creditcard.android;

import android.content.Context;

/**
 * Finds the cashier's resources by name (its art is looked up as "ump_..." drawables and bank
 * codes), in the package of the app that hosts it.
 */
public final class ResourceUtils {

	private ResourceUtils() {
	}

	/** The id of resource {@code name} of {@code type}, or 0 when the app has none. */
	public static int getResId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
