/*
 * Callback for a download's outcome: success with a result object, cancellation, or failure.
 */
package com.eltanix.util;

public interface DownloadListener {
	
	public void success(Object object);
	
	public void cancelled();
	
	public void failed();
}
