package com.eltanix.imagefilter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.eltanix.AppTestRunner;
import com.eltanix.filter.ImageHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The photo filters of the talk editor's filter gallery, run on a picture's pixels the way
 * FilterImageTask runs them (holder, apply, commit, the result bitmap). They need nothing of the
 * app's Application.
 */
@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageFiltersTest {

	private static final int SIZE = 24;

	/** A colour ramp with a white highlight in the middle. */
	private static Bitmap picture() {
		Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < SIZE; y++) {
			for (int x = 0; x < SIZE; x++) {
				bitmap.setPixel(x, y, Color.rgb(40 + x * 8, 200 - y * 6, 90 + (x + y) * 2));
			}
		}
		bitmap.setPixel(SIZE / 2, SIZE / 2, Color.WHITE);
		return bitmap;
	}

	private static int[] pixels(Bitmap bitmap) {
		int[] out = new int[SIZE * SIZE];
		bitmap.getPixels(out, 0, SIZE, 0, 0, SIZE, SIZE);
		return out;
	}

	private static int[] run(ImageFilter filter) {
		ImageHolder holder = filter.apply(new ImageHolder(picture()));
		holder.commit();
		return pixels(holder.result);
	}

	private static GradientFilter gradient(int color) {
		List<Integer> colors = new ArrayList<Integer>();
		colors.add(color);
		colors.add(Color.WHITE);
		colors.add(color);
		return new GradientFilter(colors);
	}

	@Test
	public void eachGalleryFilterChangesThePixelsItsOwnWay() {
		int[] source = pixels(picture());
		assertArrayEquals(source, run(new OriginalFilter()));
		ImageFilter[] filters = { new StarFilter(), new SketchFilter(),
				new TintFilter(15, gradient(Color.rgb(0xff, 0xbf, 0x00))),
				new TintFilter(5, gradient(Color.rgb(0x00, 0xa5, 0xff))), new OldPhotoFilter(),
				new SunshineFilter() };
		Set<String> results = new HashSet<String>();
		for (ImageFilter filter : filters) {
			int[] out = run(filter);
			assertFalse(filter.getClass().getSimpleName(), Arrays.equals(source, out));
			assertTrue(filter.getClass().getSimpleName(), results.add(Arrays.toString(out)));
		}
	}

	@Test
	public void filtersKeepTheirCharacter() {
		int[] source = pixels(picture());
		for (int p : run(new SketchFilter())) {
			assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p));
		}
		for (int p : run(new OldPhotoFilter())) {
			assertTrue(Color.red(p) >= Color.green(p) && Color.green(p) >= Color.blue(p));
		}
		int centre = SIZE / 2 * SIZE + SIZE / 2 - 1;
		int[] sunny = run(new SunshineFilter());
		assertTrue(Color.blue(sunny[centre]) - Color.blue(source[centre]) > Color.blue(sunny[0]) - Color.blue(source[0]));
		// The star's rays lighten the highlight's neighbours; the far corner keeps its colour.
		int[] starry = run(new StarFilter());
		assertTrue(Color.red(starry[centre]) > Color.red(source[centre]));
		assertEquals(source[0], starry[0]);
		// Under the white middle of its gradient the tint leaves the picture as it is.
		int[] tinted = run(new TintFilter(15, gradient(Color.rgb(0xff, 0xbf, 0x00))));
		assertEquals(source[SIZE / 2], tinted[SIZE / 2]);
		assertTrue(Color.blue(tinted[0]) < Color.blue(source[0]));
	}

	/** Auto-level maps a colour alike wherever it stands: the last column and row too. */
	@Test
	public void autoLevelLevelsTheLastColumnAndRowLikeTheRest() {
		// the ramp twice over in each direction: the last column and row repeat column and row half - 1
		int half = SIZE / 2;
		Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < SIZE; y++) {
			for (int x = 0; x < SIZE; x++) {
				bitmap.setPixel(x, y, Color.rgb(40 + x % half * 16, 200 - y % half * 12, 90 + (x % half + y % half) * 4));
			}
		}
		ImageHolder holder = new AutoLevelFilter().apply(new ImageHolder(bitmap));
		holder.commit();
		int[] out = pixels(holder.result);
		assertFalse(Arrays.equals(pixels(bitmap), out));
		for (int i = 0; i < SIZE; i++) {
			assertEquals(out[i * SIZE + half - 1], out[i * SIZE + SIZE - 1]);
			assertEquals(out[(half - 1) * SIZE + i], out[(SIZE - 1) * SIZE + i]);
		}
	}
}
