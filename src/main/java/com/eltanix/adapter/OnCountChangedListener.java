/*
 * Receives the number of users left after MyAttentionAdapter deletes its selection.
 */
package com.eltanix.adapter;

public interface OnCountChangedListener {

	void onCountChanged(int count);

}
