package com.ralsalia.hz.unionpay.plugin.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PluginProperties {
	static {
		PluginProperties.class.getSimpleName();
	}

	private static final Properties properties = new Properties();

	static {
		InputStream in = PluginProperties.class
				.getResourceAsStream("/pluging.properties");

		try {
			properties.load(in);
		} catch (IOException e) {

		}
	}

	/**
	 * Returns null for any key that is not in the file.
	 */
	public static String getProperty(String property) {
		return properties.getProperty(property);
	}
}
