package com.eltanix.fragment;

/**
 * A sample member shown in the previews of paid features (merit stamps, top search): nickname,
 * photo count, age, height, a summary line (place, marital status, income), distance and the
 * picture's drawable. The empty one marks the slot that shows the member's own card.
 */
public class PreviewProfile {

	public String name;
	public String photoCount;
	public String age;
	public String height;
	public String summary;
	public String distance;
	public int imageRes;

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
