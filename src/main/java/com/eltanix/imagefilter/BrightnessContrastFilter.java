/*
 * Adds a brightness offset to each RGB channel, then scales each channel's distance from 128 by (1
 * + contrast) squared. The value is clamped to 0..255 after each step. All of this is integer
 * arithmetic, done in place over every pixel.
 */
package com.eltanix.imagefilter;

import com.eltanix.filter.ImageHolder;

public final class BrightnessContrastFilter implements ImageFilter {
	public float brightness = 0.15f;
	public float contrast = 0.0f;
	
	
	@Override
	public final ImageHolder apply(ImageHolder image) {
		// The default brightness of 0.15 gives an offset of 38.
		int brightnessInt = (int) (this.brightness * 255.0f);
		float contrastFactor = 1.0f + this.contrast;
		// 32769 means no contrast change
		int contrastInt = (int) (contrastFactor * contrastFactor * 32768.0f) + 1;
		for (int i = 0; i < image.getWidth(); i++) {
			for (int j = 0; j < image.getHeight(); j++) {
				int r = image.getRed(i, j);
				int g = image.getGreen(i, j);
				int b = image.getBlue(i, j);
				if (brightnessInt != 0) {
					r += brightnessInt;
					g += brightnessInt;
					b += brightnessInt;
					if (r > 255) {
						r = 255;
					} else if (r < 0) {
						r = 0;
					}
					if (g > 255) {
						g = 255;
					} else if (g < 0) {
						g = 0;
					}
					if (b > 255) {
						b = 255;
					} else if (b < 0) {
						b = 0;
					}
				}
				if (contrastInt != 32769) {
					r = ((r - 128) * contrastInt >> 15) + 128;
					g = ((g - 128) * contrastInt >> 15) + 128;
					b = ((b - 128) * contrastInt >> 15) + 128;
					if (r > 255) {
						r = 255;
					} else if (r < 0) {
						r = 0;
					}
					if (g > 255) {
						g = 255;
					} else if (g < 0) {
						g = 0;
					}
					if (b > 255) {
						b = 255;
					} else if (b < 0) {
						b = 0;
					}
				}
				image.setPixelColor(i, j, r, g, b);
			}
		}
		return image;
	}
}
