package com.eltanix.util;

import com.eltanix.entitypojo.AppConfig;

/**
 * Holds the app's identity for payments (package, label and app id, entitypojo.AppConfig), which
 * the buy screen sets when it opens.
 */
public final class ConfigUtil {

	private static AppConfig config;

	private ConfigUtil() {
	}

	/** Makes the given identity the current one. */
	public static void update(AppConfig newConfig) {
		config = newConfig;
	}
}
