/*
 * Holds three fixed string settings, all assigned once in the constructor.
 */
package com.eltanix.entitypojo;

public final class AppConfig {
	private String packageName, label, identifier;
	
	public AppConfig () {
		packageName = "com.eltanix";
		label = "示例交友";
		identifier = "YOUR_APP_ID";
	}
}
