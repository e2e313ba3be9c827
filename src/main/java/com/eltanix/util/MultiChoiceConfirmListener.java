/*
 * Handles the positive button of the dialog from createMultiChoiceDialog. It maps the shared list
 * of checked index strings to labels from the array resource, joins them with commas, and posts
 * them as "text" together with the indices as a JSON "ids" string under what evi2.
 */
package com.eltanix.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * 多选工具类,点击确定
 *
 */
final class MultiChoiceConfirmListener implements android.content.DialogInterface.OnClickListener {

	final List selectedItems;
	final Context ctx;
	final int auditingArray;
	final int evi2;
	final Handler handler;

	MultiChoiceConfirmListener(List selectedItems, Context ctx, int auditingArray, int evi2, Handler handler) {
		this.selectedItems = selectedItems;
		this.ctx = ctx;
		this.auditingArray = auditingArray;
		this.evi2 = evi2;
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		String useAuditingVlaue = "";
		if ((this.selectedItems != null) && (this.selectedItems.size() > 0)) {
			// Sorting mutates the list shared with MultiChoiceListener and compares strings, e.g.
			// ["2","10"] becomes ["10","2"]. The "ids" value reflects this order.
			Collections.sort(this.selectedItems);
			StringBuffer localStringBuffer = new StringBuffer();
			String[] auditingArray = this.ctx.getResources().getStringArray(this.auditingArray);
			for (int i = 0;; i++) {
				if (i >= this.selectedItems.size())
					break;
				String str = auditingArray[Integer.parseInt((String) this.selectedItems.get(i))];
				localStringBuffer.append(str).append(",");
			}
			// Removes the final comma, e.g. indices "0","2" over [A,B,C] produce "A,C". With no
			// selection, text stays "" and ids becomes "[]".
			useAuditingVlaue = localStringBuffer.deleteCharAt(localStringBuffer.length() - 1).toString();
		}

		Message idss = new Message();
		Bundle localBundle = new Bundle();
		localBundle.putString("text", useAuditingVlaue);
		localBundle.putString("ids", new JSONArray(selectedItems).toString());

		idss.setData(localBundle);
		idss.what = this.evi2;
		handler.sendMessageDelayed(idss, 200L);
	}
}
