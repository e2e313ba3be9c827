package com.eltanix.fragment;

/**
 * A sample member shown on the preview pages before log-in: nickname, photo count, age,
 * height, a one-line summary, distance and the picture's drawable.
 */
public class PreviewProfile {

	public String name;
	public String photoCount;
	public String age;
	public String height;
	public String summary;
	public String distance;
	public int imageRes;

	/** An empty entry (the grid's placeholder cell). */
	public PreviewProfile() {
	}

	public PreviewProfile(String name, String photoCount, String age, String height, String summary,
			String distance, int imageRes) {
		this.name = name;
		this.photoCount = photoCount;
		this.age = age;
		this.height = height;
		this.summary = summary;
		this.distance = distance;
		this.imageRes = imageRes;
	}
}
