/*
 * Reports progress as integer updates, then signals completion once.
 */
package com.eltanix.callback;

public abstract interface ProgressListener {
	public abstract void onProgress(int paramInt);

	public abstract void onComplete();
}
