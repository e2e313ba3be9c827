/*
 * Fills the image with a linear gradient running along a direction given by angle in degrees. Each
 * pixel's distance along that direction indexes a color table built from gradient, and the table
 * is cached until the needed size changes.
 */
package com.eltanix.imagefilter;

import com.eltanix.filter.ImageHolder;

public final class AngleGradientFilter implements ImageFilter {
	private ColorLookup lut = null;
	public float angle = 0.0f;
	public ColorGradient gradient = new ColorGradient();
	
	
	@Override
	public final ImageHolder apply(ImageHolder image) {
		int width = image.getWidth();
		int height = image.getHeight();
		// The constant is pi/180, so angle is treated as degrees.
		double angleInRadians = this.angle * 0.0174532925;
		float cosAngle = (float) Math.cos(angleInRadians);
		float sinAngle = (float) Math.sin(angleInRadians);
		float projection = ((float) width) * cosAngle + ((float) height) * sinAngle;
		float x = cosAngle * projection;
		float y = projection * sinAngle;
		// The table length is the larger of the projected corner distance, the width and the
		// height. For example, angle 0 with a 100x50 image gives cos 1 and sin 0, so the
		// projection is 100 and the size is 100.
		int size = Math.max(Math.max((int) Math.sqrt((double) ((y * y) + (x * x))), width), height);
		if (this.lut == null || size != this.lut.size) {
			this.lut = this.gradient.buildLut(size);
		}
		int[] lutRed = lut.red;
		int[] lutGreen = lut.green;
		int[] lutBlue = lut.blue;
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				// The index is the absolute projection of (i, j) onto the direction. At angle 0 it
				// equals i, which gives a left-to-right gradient.
				float p = ((float) i) * cosAngle + ((float) j) * sinAngle;
				float v = cosAngle * p;
				float n = p * sinAngle;
				int index = (int) Math.sqrt((double) ((n * n) + (v * v)));
				image.setPixelColor(i, j, lutRed[index], lutGreen[index], lutBlue[index]);
			}
		}
		return image;
	}
}
