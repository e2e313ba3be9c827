package com.ellaza.android.maps;

import android.graphics.Point;

/**
 * Stand-in for the outside map SDK's projection: Web Mercator pixels of 256-pixel tiles at the
 * map's zoom level, the map's centre at the middle of the view.
 */
public class aa {

	private static final double EARTH_CIRCUMFERENCE = 40075016.686;

	private final MapView mapView;

	aa(MapView mapView) {
		this.mapView = mapView;
	}

	private double worldSize() {
		return 256.0 * (1 << mapView.zoom);
	}

	private double worldX(int longitudeE6) {
		return (longitudeE6 / 1E6 + 180.0) / 360.0 * worldSize();
	}

	private double worldY(int latitudeE6) {
		double latitude = Math.toRadians(Math.max(-85.0, Math.min(85.0, latitudeE6 / 1E6)));
		double mercator = Math.log(Math.tan(Math.PI / 4 + latitude / 2));
		return (1 - mercator / Math.PI) / 2 * worldSize();
	}

	/** The view pixel of {@code point}, written into {@code out} (a new Point when null). */
	public Point a(k point, Point out) {
		if (out == null) {
			out = new Point();
		}
		k center = mapView.c();
		out.x = (int) Math.round(worldX(point.b()) - worldX(center.b()) + mapView.getWidth() / 2.0);
		out.y = (int) Math.round(worldY(point.a()) - worldY(center.a()) + mapView.getHeight() / 2.0);
		return out;
	}

	/** The point at view pixel x, y. */
	public k a(int x, int y) {
		k center = mapView.c();
		double wx = worldX(center.b()) + x - mapView.getWidth() / 2.0;
		double wy = worldY(center.a()) + y - mapView.getHeight() / 2.0;
		double longitude = wx / worldSize() * 360.0 - 180.0;
		double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize()))));
		return new k((int) Math.round(latitude * 1E6), (int) Math.round(longitude * 1E6));
	}

	/** The number of pixels that {@code meters} span at the equator. */
	public float a(int meters) {
		return (float) (meters * worldSize() / EARTH_CIRCUMFERENCE);
	}
}
