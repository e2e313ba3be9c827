/*
 * Runs a ToneFilter at strength 0.5 and then an AutoLevelFilter at strength 0.5 on the tone
 * filter's output, and returns that result.
 */
package com.eltanix.imagefilter;

import com.eltanix.filter.ImageHolder;

public final class CombinedFilter implements ImageFilter {
	
	
	@Override
	public final ImageHolder apply(ImageHolder image) {
		ToneFilter toneFilter = new ToneFilter();
		toneFilter.strength = 0.5f;
		ImageHolder res = toneFilter.apply(image);
		AutoLevelFilter autoLevelFilter = new AutoLevelFilter();
		autoLevelFilter.strength = 0.5f;
		return autoLevelFilter.apply(res);
	}
}
