/*
 * Single-method callback, taking no arguments and returning nothing, for signalling completion.
 */
package com.eltanix.adapter;

public interface CompleteCallback {
	public void onComplete();
}
