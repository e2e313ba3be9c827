package com.eltanix.imagefilter;

import com.eltanix.filter.ImageHolder;

/**
 * The "original" entry of the filter gallery: the pixels stay as they are.
 */
public final class OriginalFilter implements ImageFilter {

	@Override
	public final ImageHolder apply(ImageHolder image) {
		return image;
	}
}
