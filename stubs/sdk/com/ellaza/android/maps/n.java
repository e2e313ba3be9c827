package com.ellaza.android.maps;

/**
 * Stand-in for the outside map SDK's map controller: moves and zooms its {@link MapView}.
 */
public class n {

	private final MapView mapView;

	n(MapView mapView) {
		this.mapView = mapView;
	}

	/** Moves the map's centre to {@code point}. */
	public void a(k point) {
		b(point);
	}

	/** Sets the map's centre. */
	public void b(k point) {
		mapView.center = point;
		mapView.invalidate();
	}

	/** Sets the zoom level, kept within the map's levels; returns the level set. */
	public int a(int zoom) {
		mapView.zoom = Math.max(MapView.MIN_ZOOM, Math.min(MapView.MAX_ZOOM, zoom));
		mapView.invalidate();
		return mapView.zoom;
	}

	/** Zooms in one level; false at the finest level. */
	public boolean b() {
		int before = mapView.zoom;
		return a(before + 1) != before;
	}

	/** Zooms out one level; false at the coarsest level. */
	public boolean c() {
		int before = mapView.zoom;
		return a(before - 1) != before;
	}
}
