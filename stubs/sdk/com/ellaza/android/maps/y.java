package com.ellaza.android.maps;

/**
 * Stand-in for the outside map SDK's overlay item: a point with a title and a snippet.
 */
public class y {

	private final k point;
	final String title;
	final String snippet;

	public y(k point, String title, String snippet) {
		this.point = point;
		this.title = title;
		this.snippet = snippet;
	}

	/** The item's point. */
	public k a() {
		return point;
	}
}
