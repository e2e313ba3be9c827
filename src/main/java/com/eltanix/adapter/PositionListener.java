/*
 * Callback that reports the position of a selected item.
 */
package com.eltanix.adapter;

public interface PositionListener {
	public void onItemSelected(int position);
}
