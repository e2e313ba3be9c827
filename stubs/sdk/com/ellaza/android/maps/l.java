package com.ellaza.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside map SDK's itemized overlay: a marker drawn at each item's point, and
 * a tap on a marker handed to {@link #b(int)} with the item's index.
 */
public abstract class l<Item extends y> extends w {

	private final Drawable marker;
	private final List<Item> items = new ArrayList<Item>();
	private Item focus;

	public l(Drawable defaultMarker) {
		this.marker = defaultMarker;
	}

	/** Sets the marker's bounds so that its bottom centre is its anchor; returns it. */
	protected static Drawable a(Drawable marker) {
		int width = marker.getIntrinsicWidth();
		int height = marker.getIntrinsicHeight();
		marker.setBounds(-width / 2, -height, width - width / 2, 0);
		return marker;
	}

	/** The item at {@code i}. */
	protected abstract Item a(int i);

	/** The number of items. */
	public abstract int a();

	/** Reads the items in, once the subclass holds them all. */
	protected final void b() {
		items.clear();
		for (int i = 0; i < a(); i++) {
			items.add(a(i));
		}
	}

	/** Marks {@code item} as the focused one. */
	protected void a(Item item) {
		focus = item;
	}

	/** A tap on the marker of the item at {@code index}; returns whether it was handled. */
	protected boolean b(int index) {
		return false;
	}

	@Override
	public void a(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow) {
			return;
		}
		Point point = new Point();
		for (Item item : items) {
			mapView.f().a(item.a(), point);
			a(canvas, marker, point.x, point.y, false);
		}
	}

	@Override
	boolean onTap(int x, int y, MapView mapView) {
		Point point = new Point();
		Rect bounds = marker.getBounds();
		for (int i = items.size() - 1; i >= 0; i--) {
			mapView.f().a(items.get(i).a(), point);
			if (bounds.contains(x - point.x, y - point.y)) {
				return b(i);
			}
		}
		return false;
	}
}
