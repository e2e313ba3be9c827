/*
 * Callback interface whose one method takes no arguments and returns nothing.
 */
package com.eltanix.adapter;

public abstract interface ActionListener {

	public abstract void onAction();
}
