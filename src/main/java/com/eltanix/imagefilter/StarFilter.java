package com.eltanix.imagefilter;

import com.eltanix.filter.ImageHolder;

/**
 * Star light: every highlight (brightness at least {@code threshold}) sends out rays in eight
 * directions that lighten the pixels they cross, fading over {@code rayLength} pixels.
 */
public final class StarFilter implements ImageFilter {

	public int threshold = 220;
	public int rayLength = 8;

	private static final int[][] DIRECTIONS = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 },
			{ 1, 1 }, { -1, -1 }, { 1, -1 }, { -1, 1 } };

	@Override
	public final ImageHolder apply(ImageHolder image) {
		int width = image.getWidth();
		int height = image.getHeight();
		int[] source = image.pixels.clone();
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int p = source[y * width + x];
				int brightness = (((p >> 16) & 255) * 77 + ((p >> 8) & 255) * 151 + (p & 255) * 28) >> 8;
				if (brightness < threshold) {
					continue;
				}
				for (int[] d : DIRECTIONS) {
					for (int k = 1; k <= rayLength; k++) {
						int rx = x + d[0] * k;
						int ry = y + d[1] * k;
						if (rx < 0 || ry < 0 || rx >= width || ry >= height) {
							break;
						}
						float s = 0.6f * (rayLength + 1 - k) / (rayLength + 1);
						image.setPixelColor(rx, ry, lighten(image.getRed(rx, ry), s),
								lighten(image.getGreen(rx, ry), s), lighten(image.getBlue(rx, ry), s));
					}
				}
			}
		}
		return image;
	}

	private static int lighten(int channel, float s) {
		return channel + (int) ((255 - channel) * s);
	}
}
