package com.eltanix.imagefilter;

import com.eltanix.filter.ImageHolder;

/**
 * An old photo: sepia tones, darkening towards the corners.
 */
public final class OldPhotoFilter implements ImageFilter {

	/** How much the corners darken, 0 to 1. */
	public float vignette = 0.4f;

	@Override
	public final ImageHolder apply(ImageHolder image) {
		int width = image.getWidth();
		int height = image.getHeight();
		float cx = width / 2f;
		float cy = height / 2f;
		float farthest = cx * cx + cy * cy;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int r = image.getRed(x, y);
				int g = image.getGreen(x, y);
				int b = image.getBlue(x, y);
				float dx = x - cx;
				float dy = y - cy;
				float light = farthest == 0 ? 1f : 1f - vignette * (dx * dx + dy * dy) / farthest;
				image.setPixelColor(x, y, clamp((0.393f * r + 0.769f * g + 0.189f * b) * light),
						clamp((0.349f * r + 0.686f * g + 0.168f * b) * light),
						clamp((0.272f * r + 0.534f * g + 0.131f * b) * light));
			}
		}
		return image;
	}

	static int clamp(float value) {
		return value > 255f ? 255 : value < 0f ? 0 : (int) value;
	}
}
