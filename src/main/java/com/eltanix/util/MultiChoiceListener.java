/*
 * Mirrors checkbox changes into the shared selection list: checking adds the index string and
 * unchecking removes it. MultiChoiceConfirmListener reads that list on confirm.
 */
package com.eltanix.util;

import android.content.DialogInterface;

import java.util.List;

/**
 *多选工具类,点击
 *
 */
final class MultiChoiceListener implements android.content.DialogInterface.OnMultiChoiceClickListener {

	final List selectedItems;

	MultiChoiceListener(List selectedItems) {
		this.selectedItems = selectedItems;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int select_value, boolean paramBoolean) {
		if (paramBoolean) {
			this.selectedItems.add(String.valueOf(select_value));
		} else {
			this.selectedItems.remove(String.valueOf(select_value));
		}
	}
}
