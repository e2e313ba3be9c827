/*
 * Declares a single refresh operation for types in this package to implement.
 */
package com.eltanix.activity;

interface Refreshable {

	public void refresh();

}
