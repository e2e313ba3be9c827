package com.eltanix.imagefilter;

import com.eltanix.filter.ImageHolder;

/**
 * Tones the picture: each pixel's brightness in the tone colour, mixed in at {@code strength}
 * (0 keeps the picture, 1 gives a one-colour picture).
 */
public final class ToneFilter implements ImageFilter {

	public float strength = 1.0f;
	/** The tone colour, ARGB. */
	public int tone = 0xffffe6be;

	@Override
	public final ImageHolder apply(ImageHolder image) {
		int tr = (tone >> 16) & 255;
		int tg = (tone >> 8) & 255;
		int tb = tone & 255;
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int r = image.getRed(x, y);
				int g = image.getGreen(x, y);
				int b = image.getBlue(x, y);
				int gray = (r * 77 + g * 151 + b * 28) >> 8;
				image.setPixelColor(x, y, mix(r, gray * tr / 255), mix(g, gray * tg / 255),
						mix(b, gray * tb / 255));
			}
		}
		return image;
	}

	private int mix(int channel, int toned) {
		return OldPhotoFilter.clamp(channel + (toned - channel) * strength);
	}
}
