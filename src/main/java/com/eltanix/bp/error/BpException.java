/*
 * Declares a checked exception type with only a private tag.
 */
package com.eltanix.bp.error;

public class BpException extends Exception{
	private static final String TAG = BpException.class.getSimpleName();
}
