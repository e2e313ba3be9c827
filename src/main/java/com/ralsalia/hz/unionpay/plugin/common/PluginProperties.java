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
	 * Returns null for any key that is not in the file. A system property of the same name takes
	 * precedence, so a run can point the plug-in at another server.
	 */
	public static String getProperty(String property) {
		return System.getProperty(property, properties.getProperty(property));
	}
}
