/*
 * Holds an ordered list of packed RGB colors and expands it into a ColorLookup of any length by
 * interpolating linearly between neighboring colors. The default list runs from black to white.
 */
package com.eltanix.imagefilter;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class ColorGradient {
	public List<Integer> colors;
	
	
	public ColorGradient() {
		List<Integer> list = new ArrayList<>();
		list.add(Integer.valueOf(Color.BLACK));
		list.add(Integer.valueOf(Color.WHITE));
		this.colors = list;
	}
	
	public ColorGradient(List<Integer> colors) {
		this.colors = colors;
	}
	
	/**
	 * Returns null for a null list or a list with fewer than two colors. Each pair of neighboring
	 * colors fills step entries, moving from the first color toward the second without reaching
	 * it, and the next pair starts at that second color.
	 */
	public final ColorLookup buildLut(int lutSize) {
		List<Integer> list = this.colors;
		if (list == null || list.size() < 2) {
			return null;
		}
		ColorLookup lut = new ColorLookup(lutSize);
		int[] lutRed = lut.red;
		int[] lutGreen = lut.green;
		int[] lutBlue = lut.blue;
		// With the default two colors and 256 entries, step is 256. At j = 128, step_i is 0.5, so
		// each channel is 0 + 255*0.5 = 127.
		int step = lutSize / (list.size() - 1);
		float step_v = 1.0f / step;
		int index = 0;
		int color1 = list.get(0).intValue();
		int blue1 = color1 & 255;
		// The masks take red from bits 16-23, green from bits 8-15 and blue from bits 0-7; alpha
		// is ignored.
		int red1 = (16711680 & color1) >> 16;
		int green1 = (65280 & color1) >> 8;
		for (int i = 1; i < list.size(); i++) {
			int red2 = (list.get(i).intValue() & 16711680) >> 16;
			int green2 = (list.get(i).intValue() & 65280) >> 8;
			int blue2 = list.get(i).intValue() & 255;
			for (int j = 0; j < step; j++) {
				int ir;
				float step_i = ((float) j) * step_v;
				int red = ((int) (((float) (red2 - red1)) * step_i)) + red1;
				int green = ((int) (((float) (green2 - green1)) * step_i)) + green1;
				int blue = ((int) (step_i * ((float) (blue2 - blue1)))) + blue1;
				if (red > 255) {
					ir = 255;
				} else {
					ir = red < 0 ? 0 : red;
				}
				lutRed[index] = ir;
				if (green > 255) {
					ir = 255;
				} else {
					ir = green < 0 ? 0 : green;
				}
				lutGreen[index] = ir;
				if (blue > 255) {
					ir = 255;
				} else {
					ir = blue < 0 ? 0 : blue;
				}
				lutBlue[index] = ir;
				index++;
			}
			red1 = red2;
			green1 = green2;
			blue1 = blue2;
		}
		// Every leftover entry copies the one before it. Example: 256 entries and 4 colors give a step
		// of 85, so 255 are written and entry 255 copies entry 254.
		while (index < lutSize) {
			lutRed[index] = lutRed[index - 1];
			lutGreen[index] = lutGreen[index - 1];
			lutBlue[index] = lutBlue[index - 1];
			index++;
		}
		return lut;
	}
}
