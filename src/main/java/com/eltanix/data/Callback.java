/*
 * One-method hook whose onCallback takes no arguments and returns nothing.
 */
package com.eltanix.data;

public interface Callback {

	void onCallback();

}
