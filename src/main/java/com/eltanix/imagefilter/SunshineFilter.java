package com.eltanix.imagefilter;

import com.eltanix.filter.ImageHolder;

/**
 * Sunshine: a warm light screened over the picture, strongest at its centre and fading out to
 * the edges of a circle as wide as the picture.
 */
public final class SunshineFilter implements ImageFilter {

	/** The light's colour, ARGB. */
	public int light = 0xffffd890;
	/** The light's strength at the centre, 0 to 1. */
	public float strength = 0.6f;

	@Override
	public final ImageHolder apply(ImageHolder image) {
		int width = image.getWidth();
		int height = image.getHeight();
		float cx = width / 2f;
		float cy = height / 2f;
		float radius = Math.max(width, height) / 2f + 1f;
		int lr = (light >> 16) & 255;
		int lg = (light >> 8) & 255;
		int lb = light & 255;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				float distance = (float) Math.sqrt((x - cx) * (x - cx) + (y - cy) * (y - cy));
				float s = strength * Math.max(0f, 1f - distance / radius);
				image.setPixelColor(x, y, screen(image.getRed(x, y), lr, s),
						screen(image.getGreen(x, y), lg, s), screen(image.getBlue(x, y), lb, s));
			}
		}
		return image;
	}

	private static int screen(int channel, int light, float s) {
		return 255 - (int) ((255 - channel) * (255 - light * s) / 255f);
	}
}
