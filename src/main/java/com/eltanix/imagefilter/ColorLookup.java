package com.eltanix.imagefilter;

/**
 * A colour table of {@code size} entries, one array per channel (0 to 255).
 */
public final class ColorLookup {

	public final int size;
	public final int[] red;
	public final int[] green;
	public final int[] blue;

	public ColorLookup(int size) {
		this.size = size;
		this.red = new int[size];
		this.green = new int[size];
		this.blue = new int[size];
	}
}
