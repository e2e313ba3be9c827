package com.ellaza.android.maps;

/**
 * Stand-in for the outside map SDK's scale table: the length in meters that the scale bar shows
 * at each of its 15 zoom steps, doubling from step to step.
 */
public final class MapScales {

	private MapScales() {
	}

	/** The scale bar's meters at {@code index}, 0 to 14. */
	public static int getScale(int index) {
		if (index < 0 || index > 14) {
			throw new IllegalArgumentException("no scale step " + index);
		}
		return 20 << index;
	}
}
