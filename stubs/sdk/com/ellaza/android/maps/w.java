package com.ellaza.android.maps;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the outside map SDK's overlay: something a {@link MapView} draws over the map
 * in the order of its overlay list, and asks about taps from the top one down.
 */
public abstract class w {

	/** Draws the overlay; {@code when} is the drawing time. Returns whether to redraw at once. */
	public boolean a(Canvas canvas, MapView mapView, boolean shadow, long when) {
		a(canvas, mapView, shadow);
		return false;
	}

	/** Draws the overlay. */
	public void a(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** Draws {@code drawable}, whose bounds are relative to its anchor, with the anchor at x, y. */
	protected static void a(Canvas canvas, Drawable drawable, int x, int y, boolean shadow) {
		canvas.save();
		canvas.translate(x, y);
		drawable.draw(canvas);
		canvas.restore();
	}

	/** Whether the overlay took a tap at view pixel x, y. */
	boolean onTap(int x, int y, MapView mapView) {
		return false;
	}
}
