package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's client options (a device service, not rebuilt): the
 * registration screen's settings are kept as given.
 */
public class j {
	String productName;
	String coordinateType;
	String addressType;
	boolean gps;
	boolean cache;
	boolean once;
	boolean poi;

	public void c(String name) {
		productName = name;
	}

	/** Opens GPS. */
	public void a() {
		gps = true;
	}

	/** Disables the cache. */
	public void c() {
		cache = false;
	}

	/** Locates once. */
	public void b() {
		once = true;
	}

	public void a(String type) {
		coordinateType = type;
	}

	/** Asks for points of interest. */
	public void d() {
		poi = true;
	}

	public void b(String type) {
		addressType = type;
	}
}
