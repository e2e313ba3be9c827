package com.eltanix.imagefilter;

import com.eltanix.filter.ImageHolder;

import java.util.List;

/**
 * Paints the picture with a left-to-right gradient through the given colours (the angle
 * gradient at angle 0); the tint filter lays it over a photo.
 */
public final class GradientFilter implements ImageFilter {

	private final AngleGradientFilter layer = new AngleGradientFilter();

	public GradientFilter(List<Integer> colors) {
		layer.gradient = new ColorGradient(colors);
	}

	@Override
	public final ImageHolder apply(ImageHolder image) {
		return layer.apply(image);
	}
}
