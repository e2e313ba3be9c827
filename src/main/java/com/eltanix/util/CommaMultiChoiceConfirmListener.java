/*
 * Runs when the dialog's positive button is pressed. It turns the shared list of selected index
 * strings into comma-joined labels and a JSON array of the indices, and posts both in a Bundle as
 * "text" and "ids" with what evi2.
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
 * 多选工具类(逗号分隔),点击确定
 *
 */
final class CommaMultiChoiceConfirmListener implements android.content.DialogInterface.OnClickListener {

	final List selectedItems;
	final Context ctx;
	final int auditingArray;
	final int evi2;
	final Handler handler;

	CommaMultiChoiceConfirmListener(List selectedItems, Context ctx, int auditingArray, int evi2, Handler handler) {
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
			// The sort is in place on the list shared with CommaMultiChoiceListener and compares
			// strings, so "10" comes before "2". The "ids" JSON below sees this sorted order.
			Collections.sort(this.selectedItems);
			StringBuffer localStringBuffer = new StringBuffer();
			String[] auditingArray = this.ctx.getResources().getStringArray(this.auditingArray);
			for (int i = 0;; i++) {
				if (i >= this.selectedItems.size())
					break;
				String str = auditingArray[Integer.parseInt((String) this.selectedItems.get(i))];
				localStringBuffer.append(str).append(",");
			}
			// Drops the trailing comma; e.g. selected ["2","0"] with labels A,B,C gives "A,C". An
			// empty list leaves text as "" and ids as "[]".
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
