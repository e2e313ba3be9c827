package com.aviary.android.feather.library.a.a;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Stand-in for the outside photo-editor SDK's bitmap drawable (no registry serves that SDK): a
 * drawable that shows one bitmap and hands it back, which the crop view reads from the drawable
 * that the zoom view made of the picture it was given.
 */
public class b extends BitmapDrawable {

	public b(Resources resources, Bitmap bitmap) {
		super(resources, bitmap);
	}

	/** The bitmap shown. */
	public Bitmap a() {
		return getBitmap();
	}
}
