package com.dallanex.creditcard.android;

/**
 * The items of a PanelCell wheel: the whole numbers from min to max, written with a format such
 * as "%02d" (months 01 to 12) or "%d" (years).
 */
public final class CombotAdapter {

	private final int min;
	private final int max;
	private final String format;

	public CombotAdapter(int min, int max, String format) {
		this.min = min;
		this.max = max;
		this.format = format;
	}

	public int getItemCount() {
		return max - min + 1;
	}

	/** The item at index, or null outside the range. */
	public String getItem(int index) {
		if (index < 0 || index >= getItemCount()) {
			return null;
		}
		return String.format(format, min + index);
	}

	/** The length of the longest item, which sets the wheel's width. */
	public int getMaxLength() {
		return Math.max(String.format(format, min).length(), String.format(format, max).length());
	}
}
