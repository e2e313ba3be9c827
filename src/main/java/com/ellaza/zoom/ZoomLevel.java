/*
 * Builds fourteen shared zoom levels, indices 0 to 13, once at class load; forIndex returns null
 * outside that range, so next and previous return null past either end.
 */
package com.ellaza.zoom;

import com.ellaza.android.maps.MapScales;

/**
 * 地图缩放级别
 *  
 */
public final class ZoomLevel {
	private static final ZoomLevel[] LEVELS  = new ZoomLevel[14];
 
	static {
		int pre = 20;
		for (int i = 0; i <=13; i++) {
			LEVELS[i] = new ZoomLevel(i, pre);
			// Chains MapScales ratios from a start of 20, truncating to int at each step, so
			// rounding carries forward.
			pre = (int) ((float) pre * MapScales.getScale(i) / MapScales.getScale(i + 1));
		}
	}
	
	private final int index;
	private final int scale;
	
	private ZoomLevel(int index, int scale) {
		this.index = index;
		this.scale = scale;
	}
	
	public static ZoomLevel forIndex(int index) {
		return index >= 0 && index <= 13 ? LEVELS[index] : null;
	}
	
	/**
	 * For example, scales 20 and 40 give 2.0.
	 */
	public final float ratioTo(ZoomLevel that) {
		return (float)that.scale / this.scale;
	}

	public final int getIndex() {
		return index;
	}


	public final ZoomLevel next() {
		return forIndex(index+1);
	}

	/**
	 * A higher index counts as coarser.
	 */
	public final boolean isCoarserThan(ZoomLevel that) {
		return this.index > that.index;
	}

	public final ZoomLevel previous() {
		return forIndex(index-1);
	}
	
	@Override
	public final String toString() {
		return super.toString();
	}
}
