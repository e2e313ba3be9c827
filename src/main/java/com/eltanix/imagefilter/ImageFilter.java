package com.eltanix.imagefilter;

import com.eltanix.filter.ImageHolder;

/**
 * A photo filter: computes its effect on the pixels of the picture it is given and returns the
 * holder of the result (the same one, or a copy).
 */
public interface ImageFilter {

	ImageHolder apply(ImageHolder image);
}
