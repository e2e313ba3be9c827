/*
 * Called by MyAttentionAdapter when a checkbox toggles or the selection is cleared.
 */
package com.eltanix.adapter;

public interface OnSelectionChangedListener {
	void onSelectionChanged();
}
