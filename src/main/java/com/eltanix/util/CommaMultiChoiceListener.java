/*
 * Keeps the shared selection list in step with the dialog checkboxes. Checking adds the index as a
 * string and unchecking removes that string; CommaMultiChoiceConfirmListener later reads the same
 * list.
 */
package com.eltanix.util;

import android.content.DialogInterface;

import java.util.List;

/**
 * 多选工具类(逗号分隔),点击
 *
 */
final class CommaMultiChoiceListener implements android.content.DialogInterface.OnMultiChoiceClickListener {

	final List selectedItems;

	CommaMultiChoiceListener(List selectedItems) {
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
