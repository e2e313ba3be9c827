/*
 * Turns the image into a weighted gray value, runs the Sobel gradient over interior pixels, and
 * writes 255 minus the clamped magnitude as gray, so edges come out dark on a light background.
 * Border rows and columns are left unchanged.
 */
package com.eltanix.imagefilter;

import android.graphics.Color;
import android.graphics.Paint;

import com.eltanix.filter.ImageHolder;

public final class EdgeFilter implements ImageFilter {
	
	
	@Override
	public final ImageHolder apply(ImageHolder image) {
		int width = image.getWidth();
		int height = image.getHeight();
		// A table of 256 Paint objects, where entry c holds the opaque gray rgb(c, c, c) used when
		// writing results.
		Paint[] colors = new Paint[256];
		for (int c = 0; c <= 255; c++) {
			Paint paint = new Paint();
			int color = Color.rgb(c, c, c);
			paint.setColor(color);
			colors[c] = paint;
		}
		int[][] edge = new int[width][height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int red = image.getRed(x, y);
				// The weights add up to 0.4, so gray values range from 0 to 102. For example, r =
				// g = b = 200 gives 20 + 30 + 30 = 80.
				edge[x][y] = (int) (image.getGreen(x, y) * 0.1 + 0.15 * red + 0.15 * image.getBlue(x, y));
			}
		}
		// Sobel operator on the gray values
		for (int y = 1; y < height - 1; y++) {
			for (int x = 1; x < width - 1; x++) {
				int r1 = -edge[x - 1][y - 1] + edge[x - 1][y + 1]
						 - edge[x][y - 1] * 2 + edge[x][y + 1] * 2
						 - edge[x + 1][y - 1] + edge[x + 1][y + 1];
				int r2 = edge[x - 1][y - 1] + edge[x - 1][y] * 2 + edge[x - 1][y + 1]
						 - edge[x + 1][y - 1] - edge[x + 1][y] * 2 - edge[x + 1][y + 1];
				int s = Math.abs(r1) + Math.abs(r2);
				if (s < 0) {
					s = 0;
				} else if (s > 255) {
					s = 255;
				}
				// Inverting the value makes a zero gradient (a flat area) white and a magnitude of
				// 255 or more black.
				s = 255 - s;
				image.setColor(x, y, colors[s].getColor());
			}
		}
		return image;
	}
}
