package com.eltanix.filter;

import android.graphics.Bitmap;

/**
 * A picture being filtered: its pixels as ARGB ints, row by row, which the filters read and
 * write; {@link #commit()} writes them into {@link #result}, an editable copy of the source.
 */
public class ImageHolder {

	public Bitmap source;
	public Bitmap result;
	public int[] pixels;
	private final int width;
	private final int height;

	public ImageHolder(Bitmap bitmap) {
		this(bitmap, bitmap.copy(Bitmap.Config.ARGB_8888, true), null);
	}

	private ImageHolder(Bitmap source, Bitmap result, int[] pixels) {
		this.source = source;
		this.result = result;
		this.width = result.getWidth();
		this.height = result.getHeight();
		if (pixels == null) {
			pixels = new int[width * height];
			result.getPixels(pixels, 0, width, 0, 0, width, height);
		}
		this.pixels = pixels;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getRed(int x, int y) {
		return (pixels[y * width + x] >> 16) & 255;
	}

	public int getGreen(int x, int y) {
		return (pixels[y * width + x] >> 8) & 255;
	}

	public int getBlue(int x, int y) {
		return pixels[y * width + x] & 255;
	}

	/** Sets the pixel's colour channels (0 to 255), keeping its alpha. */
	public void setPixelColor(int x, int y, int red, int green, int blue) {
		int i = y * width + x;
		pixels[i] = (pixels[i] & 0xff000000) | (red << 16) | (green << 8) | blue;
	}

	/** Sets the pixel to an ARGB colour. */
	public void setColor(int x, int y, int color) {
		pixels[y * width + x] = color;
	}

	/** A holder of the same source with its own copy of the pixels and of the result bitmap. */
	public ImageHolder copy() {
		return new ImageHolder(source, result.copy(Bitmap.Config.ARGB_8888, true), pixels.clone());
	}

	/** Clears every pixel to transparent black. */
	public void clearImage() {
		java.util.Arrays.fill(pixels, 0);
	}

	/** Writes the pixels into {@link #result}. */
	public void commit() {
		result.setPixels(pixels, 0, width, 0, 0, width, height);
	}
}
