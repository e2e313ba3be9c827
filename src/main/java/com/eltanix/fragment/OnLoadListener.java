/*
 * Callback interface with one no-argument method, onComplete, which has no result.
 */
package com.eltanix.fragment;

public interface OnLoadListener {

	public void onComplete();

}
