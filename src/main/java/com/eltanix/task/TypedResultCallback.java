/*
 * Receives a recommendation task's result with its mode, so one callback can tell the requests
 * apart.
 */
package com.eltanix.task;

public interface TypedResultCallback {
	public void onResult(Object result, int type);
}
