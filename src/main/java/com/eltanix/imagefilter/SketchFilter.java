package com.eltanix.imagefilter;

import com.eltanix.filter.ImageHolder;

/**
 * Pencil sketch: the grey picture colour-dodged with its blurred negative, so flat areas turn
 * white and edges stay as grey strokes.
 */
public final class SketchFilter implements ImageFilter {

	/** Blur radius in pixels. */
	public int radius = 3;

	@Override
	public final ImageHolder apply(ImageHolder image) {
		int width = image.getWidth();
		int height = image.getHeight();
		int[] gray = new int[width * height];
		int[] negative = new int[gray.length];
		for (int i = 0; i < gray.length; i++) {
			int p = image.pixels[i];
			gray[i] = (((p >> 16) & 255) * 77 + ((p >> 8) & 255) * 151 + (p & 255) * 28) >> 8;
			negative[i] = 255 - gray[i];
		}
		int[] blurred = blur(blur(negative, width, height, 1, width), height, width, width, 1);
		for (int i = 0; i < gray.length; i++) {
			int v = Math.min(255, gray[i] * 255 / (256 - blurred[i]));
			image.pixels[i] = (image.pixels[i] & 0xff000000) | (v << 16) | (v << 8) | v;
		}
		return image;
	}

	/**
	 * Box blur along one direction: {@code lines} lines of {@code length} values, {@code step}
	 * apart within a line and {@code lineStep} apart from line to line.
	 */
	private int[] blur(int[] in, int length, int lines, int step, int lineStep) {
		int[] out = new int[in.length];
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < length; i++) {
				int sum = 0;
				int count = 0;
				for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
					sum += in[base + k * step];
					count++;
				}
				out[base + i * step] = sum / count;
			}
		}
		return out;
	}
}
