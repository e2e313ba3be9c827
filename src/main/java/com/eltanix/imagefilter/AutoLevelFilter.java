/*
 * Stretches each color channel between its 0.5% and 99.5% levels using a per-channel gamma, then
 * blends each remapped value with the original by strength. The histograms are built first, then
 * one 256-entry table per channel. Pixels are read from a copy and the blended results are written
 * back into the input image.
 */
package com.eltanix.imagefilter;

import com.eltanix.filter.ImageHolder;

public final class AutoLevelFilter implements ImageFilter {
	public float strength = 1.0f;
	
	// Per channel, the first level at which the cumulative count exceeds the given fraction of all pixels
	private static int[] findLevels(int[][] histograms, float fraction) {
		int[] levels = new int[3];
		for (int c = 0; c < 3; c++) {
			long sumPixels = 0L;
			for (int level = 0; level < 256; level++) {
				sumPixels = histograms[c][level] + sumPixels;
			}
			long count = 0L;
			for (int level = 0; level < 256; level++) {
				count += (long) histograms[c][level];
				if (count > sumPixels * fraction) {
					levels[c] = level;
					break;
				}
			}
		}
		return levels;
	}
	
	@Override
	public final ImageHolder apply(ImageHolder image) {
		int[][] histograms = new int[3][256];
		int[] outputLow = new int[3];
		int[] outputHigh = new int[]{255, 255, 255};
		int[] newChannelR = new int[256];
		int[] newChannelG = new int[256];
		int[] newChannelB = new int[256];
		// strength is scaled to 0..255. The blend below shifts by 8, which divides by 256, so even
		// full strength 1.0 gives 255/256 of the mapped value.
		int strength = (int) (this.strength * 255.0f);
		int inverseStrength = 255 - strength;
		for (int i = 0; i < image.getWidth(); i++) {
			for (int j = 0; j < image.getHeight(); j++) {
				histograms[0][image.getRed(i, j)]++;
				histograms[1][image.getGreen(i, j)]++;
				histograms[2][image.getBlue(i, j)]++;
			}
		}
		int[] inLevels = findLevels(histograms, 0.005f);
		float[] averages = new float[3];
		for (int c = 0; c < 3; c++) {
			long weightedSum = 0L;
			long sumPixels = 0L;
			for (int level = 0; level < 256; level++) {
				weightedSum += (long) histograms[c][level] * level;
				sumPixels += (long) histograms[c][level];
			}
			averages[c] = sumPixels == 0L ? 0.0f : (float) weightedSum / sumPixels;
		}
		// Each channel's mean level, rounded to the nearest integer, is used as its midtone.
		int[] midLevels = {
			((int) (averages[0] + 0.5f)) & 255,
			((int) (averages[1] + 0.5f)) & 255,
			((int) (averages[2] + 0.5f)) & 255
		};
		int[] upperLevels = findLevels(histograms, 0.995f);
		float[] gammas = new float[3];
		for (int c = 0; c < 3; c++) {
			if (inLevels[c] < midLevels[c] && midLevels[c] < upperLevels[c]) {
				// Example: in 10, mid 100, upper 250 gives ratio 90/240 = 0.375, log1p gives about
				// 0.318, and that becomes the gamma. The result is clamped to 0.1..10.
				double gamma = Math.log1p((float) (midLevels[c] - inLevels[c]) / (upperLevels[c] - inLevels[c]));
				gammas[c] = gamma > 10.0 ? 10.0f : gamma < 0.1 ? 0.1f : (float) gamma;
			} else {
				gammas[c] = 1.0f;
			}
		}
		for (int pass = 0; pass < 3; pass++) {
			for (int level = 0; level < 256; level++) {
				int[] newLevel = new int[3];
				for (int c = 0; c < 3; c++) {
					// Levels below inLevel map to 0 and levels at or above upperLevel map to 255.
					// Between them, (temp/range)^gamma is scaled to 0..255. With the numbers
					// above, level 130 gives 0.5^0.318 ≈ 0.802, so the value is 204.
					float temp = level - inLevels[c];
					int value;
					if (temp < 0.0f) {
						value = outputLow[c];
					} else if (inLevels[c] + temp >= upperLevels[c]) {
						value = outputHigh[c];
					} else {
						double base = outputLow[c];
						double range = outputHigh[c] - outputLow[c];
						double mapped = Math.pow(temp / (upperLevels[c] - inLevels[c]), gammas[c]) * range + base;
						if (mapped > 255.0) {
							value = 255;
						} else if (mapped < 0.0) {
							value = 0;
						} else {
							value = (int) mapped;
						}
					}
					newLevel[c] = value;
				}
				newChannelR[level] = newLevel[0];
				newChannelG[level] = newLevel[1];
				newChannelB[level] = newLevel[2];
			}
		}
		// Reading from a copy keeps each pixel's source values unchanged while results are written
		// into image.
		ImageHolder source = image.copy();
		for (int i2 = 0; i2 < image.getWidth(); i2++) {
			for (int j2 = 0; j2 < image.getHeight(); j2++) {
				int red = source.getRed(i2, j2);
				int green = source.getGreen(i2, j2);
				int blue = source.getBlue(i2, j2);
				// At strength 1.0 (255) with inverse 0, a mapped 204 becomes 204*255>>8 = 203. At
				// 0.5 the weights are 127 and 128.
				int newDestR = (newChannelR[red] * strength + red * inverseStrength) >> 8;
				int newDestG = (green * inverseStrength + newChannelG[green] * strength) >> 8;
				int newDestB = (blue * inverseStrength + newChannelB[blue] * strength) >> 8;
				image.setPixelColor(i2, j2, newDestR, newDestG, newDestB);
			}
		}
		return image;
	}
}
