package com.eltanix;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the server settings file (servers.properties on the class path): every base URL and host
 * that the app and its libraries call comes from here, so no fixed address in the code is called.
 * A system property of the same name overrides the file.
 */
public final class ServerSettings {

	private static Properties properties;

	private ServerSettings() {
	}

	/** The value of {@code key}, or null when neither a system property nor the file holds it. */
	public static synchronized String get(String key) {
		if (properties == null) {
			properties = new Properties();
			InputStream in = ServerSettings.class.getClassLoader()
					.getResourceAsStream("servers.properties");
			if (in != null) {
				try {
					properties.load(in);
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return System.getProperty(key, properties.getProperty(key));
	}
}
