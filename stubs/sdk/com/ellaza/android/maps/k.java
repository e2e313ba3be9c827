package com.ellaza.android.maps;

/**
 * Stand-in for the outside map SDK's geographic point (the SDK is a renderer and a vendor
 * service; see {@link MapView}): a latitude and a longitude in microdegrees.
 */
public class k {

	private final int latitudeE6;
	private final int longitudeE6;

	public k(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	/** The latitude in microdegrees. */
	public int a() {
		return latitudeE6;
	}

	/** The longitude in microdegrees. */
	public int b() {
		return longitudeE6;
	}
}
