/*
 * Turns each pixel into a weighted gray, applies the same brightness and contrast arithmetic as
 * BrightnessContrastFilter, and colors the result through a 256-entry gradient table. The output
 * is written into a cleared copy of the image, and that copy is returned rather than the input.
 */
package com.eltanix.imagefilter;

import com.eltanix.filter.ImageHolder;

public final class GradientGrayscaleFilter implements ImageFilter {
	public float brightness;
	public float contrast;
	public ColorGradient gradient = new ColorGradient();
	
	
	@Override
	public final ImageHolder apply(ImageHolder image) {
		ColorLookup lut = this.gradient.buildLut(256);
		int[] lutRed = lut.red;
		int[] lutGreen = lut.green;
		int[] lutBlue = lut.blue;
		ImageHolder rgb = image.copy();
		rgb.clearImage();
		int brightnessInt = (int) (this.brightness * 255.0f);
		float contrastFactor = 1.0f + this.contrast;
		int contrastInt = (int) (contrastFactor * contrastFactor * 32768.0f) + 1;
		// The three weights add up to 32768, so the shift by 15 keeps the gray value within
		// 0..255. Pure white gives 255.
		for (int i = 0; i < image.pixels.length; i++) {
			// gray value in 15-bit fixed point
			int g = ((image.pixels[i] & 16711680) >>> 16) * 6966 + ((image.pixels[i] & 65280) >>> 8) * 23436
					+ (image.pixels[i] & 255) * 2366 >> 15;
			if (brightnessInt != 0) {
				g += brightnessInt;
				if (g > 255) {
					g = 255;
				} else if (g < 0) {
					g = 0;
				}
			}
			if (contrastInt != 32769) {
				g -= 128;
				g = (g * contrastInt >> 15) + 128;
				if (g > 255) {
					g = 255;
				} else if (g < 0) {
					g = 0;
				}
			}
			// Adding -16777216 (0xFF000000) sets the alpha to 255, so every output pixel is
			// opaque.
			rgb.pixels[i] = lutBlue[g] + (-16777216 + (lutRed[g] << 16) + (lutGreen[g] << 8));
		}
		return rgb;
	}
}
