package com.ellaza.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Handler;
import android.os.Looper;

import com.eltanix.ServerSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside location SDK's cell/network location provider (the device's radio
 * and the vendor's location service, not rebuilt). Its fix comes from the setting
 * {@code device.location} ("latitude,longitude[,accuracy in meters]"): once enabled it hands
 * that fix to its listeners on the main thread; without the setting there is no fix.
 */
public class CellLocationProvider {

	private final List<LocationListener> listeners = new ArrayList<LocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable deliver = new Runnable() {
		public void run() {
			Location fix = readFix();
			if (fix == null) {
				return;
			}
			for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
				listener.onLocationChanged(fix);
			}
		}
	};

	public CellLocationProvider(Context context) {
	}

	public void addLocationListener(LocationListener listener) {
		listeners.add(listener);
	}

	public void clearLocationListener() {
		listeners.clear();
	}

	/** Starts locating: the fix reaches the listeners once the main thread runs. */
	public void enableLocation() {
		handler.removeCallbacks(deliver);
		handler.post(deliver);
	}

	/** Stops locating: a fix not yet handed on is dropped. */
	public void disableLocation() {
		handler.removeCallbacks(deliver);
	}

	/** The fix of the setting, or null when it is missing or unreadable. */
	static Location readFix() {
		String value = ServerSettings.get("device.location");
		if (value == null) {
			return null;
		}
		String[] parts = value.split(",");
		try {
			Location fix = new Location("cell");
			fix.setLatitude(Double.parseDouble(parts[0].trim()));
			fix.setLongitude(Double.parseDouble(parts[1].trim()));
			if (parts.length > 2) {
				fix.setAccuracy(Float.parseFloat(parts[2].trim()));
			}
			fix.setTime(System.currentTimeMillis());
			return fix;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
