/*
 * Holds the label view of one select dialog row with its adapter.
 */
package com.eltanix.activity;

import android.widget.TextView;

final class SelectDialogViewHolder {
	public TextView label;
	final SelectDialogAdapter adapter;

	SelectDialogViewHolder(SelectDialogAdapter adapter) {
		this.adapter = adapter;
	}

}
