package com.ellaza.android.location;

import android.content.Context;
import android.location.Address;

import com.eltanix.ServerSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the outside location SDK's reverse geocoder (a vendor's address service, not
 * rebuilt): it knows one street, the setting {@code device.street}, which it answers for the
 * point of {@code device.location} (within about a kilometre); elsewhere it knows no address.
 */
public class Geocoder {

	private final Locale locale;

	public Geocoder(Context context, Locale locale) {
		this.locale = locale;
	}

	/** Up to {@code maxResults} addresses at the point; empty when none is known. */
	public List<Address> getFromLocation(double latitude, double longitude, int maxResults)
			throws IOException {
		List<Address> addresses = new ArrayList<Address>();
		String street = ServerSettings.get("device.street");
		android.location.Location fix = CellLocationProvider.readFix();
		if (street == null || fix == null || maxResults < 1
				|| Math.abs(fix.getLatitude() - latitude) > 0.01
				|| Math.abs(fix.getLongitude() - longitude) > 0.01) {
			return addresses;
		}
		Address address = new Address(locale);
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		address.setThoroughfare(street);
		addresses.add(address);
		return addresses;
	}
}
