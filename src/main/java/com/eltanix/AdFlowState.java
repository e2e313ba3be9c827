package com.eltanix;

/**
 * Screen and memory figures that the advert strips, banners and image loader size themselves
 * by: the screen is measured by StartActivity and HomeActivity, the memory class by the
 * Application.
 */
public final class AdFlowState {

	/** Pages a banner strip shows before its list has loaded (never 0: it is a modulus). */
	public static final int DEFAULT_PAGE_COUNT = 1;

	public static int screenWidth;
	public static int screenHeight;
	/** Adverts in the recommend screen's strip. */
	public static int bannerCount;
	/** Adverts in AdvertActivity's strip. */
	public static int advertCount;
	/** Target size that downloaded images are sampled down to. */
	public static int imageWidth = 480;
	public static int imageHeight = 800;
	/** The device's per-app memory in MB (ActivityManager.getMemoryClass()). */
	public static int memoryClass = 16;

	private AdFlowState() {
	}
}
