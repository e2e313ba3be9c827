package com.ellaza.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside map SDK's map view (a renderer with a vendor's tile service, not
 * rebuilt): it draws no map tiles, only a plain ground, and on it its overlays, each item placed
 * by its coordinates through the Web Mercator projection {@link aa} around the map's centre at
 * the map's zoom level. A tap goes to the overlays from the top one down.
 */
public class MapView extends View {

	static final int MIN_ZOOM = 3;
	static final int MAX_ZOOM = 19;

	int zoom = 12;
	k center = new k(0, 0);

	private final List<w> overlays = new ArrayList<w>();
	private final n controller = new n(this);
	private final aa projection = new aa(this);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The map's controller. */
	public n b() {
		return controller;
	}

	/** The map's centre. */
	public k c() {
		return center;
	}

	/** The overlays, drawn in this order. */
	public List<w> e() {
		return overlays;
	}

	/** The projection between points and view pixels. */
	public aa f() {
		return projection;
	}

	/** The zoom level. */
	public int g() {
		return zoom;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xe8, 0xe4, 0xd8));
		long when = getDrawingTime();
		for (w overlay : new ArrayList<w>(overlays)) {
			overlay.a(canvas, this, false, when);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).onTap((int) event.getX(), (int) event.getY(), this)) {
					return true;
				}
			}
		}
		return true;
	}
}
