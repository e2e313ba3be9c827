package com.eltanix.imagefilter;

import com.eltanix.filter.ImageHolder;

/**
 * Tints the picture with a gradient: each channel is multiplied by the gradient's colour at that
 * pixel, and the product is mixed in at {@code percent} percent (white in the gradient leaves the
 * pixel as it is).
 */
public final class TintFilter implements ImageFilter {

	private final int percent;
	private final GradientFilter gradient;

	public TintFilter(int percent, GradientFilter gradient) {
		this.percent = percent;
		this.gradient = gradient;
	}

	@Override
	public final ImageHolder apply(ImageHolder image) {
		ImageHolder layer = gradient.apply(image.copy());
		for (int i = 0; i < image.pixels.length; i++) {
			int pixel = image.pixels[i];
			int tint = layer.pixels[i];
			image.pixels[i] = (pixel & 0xff000000) | (mix(pixel >> 16, tint >> 16) << 16)
					| (mix(pixel >> 8, tint >> 8) << 8) | mix(pixel, tint);
		}
		return image;
	}

	private int mix(int channel, int tint) {
		channel &= 255;
		int product = channel * (tint & 255) / 255;
		return channel + (product - channel) * percent / 100;
	}
}
