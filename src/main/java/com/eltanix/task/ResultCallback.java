/*
 * CodeTask, StatusTask and ObjectTask pass their finished request result here.
 */
package com.eltanix.task;

public interface ResultCallback {
	public void onResult(Object result);
}
