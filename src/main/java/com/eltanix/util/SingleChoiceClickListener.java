/*
 * On a tap, reads the key array and the label array at the tapped index and posts them as "key"
 * and "value" with what taken from resource. It then cancels the dialog.
 */
package com.eltanix.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 单项选择对话框,点击项的处理
 *
 */
final class SingleChoiceClickListener implements android.content.DialogInterface.OnClickListener {
	final Context ctx;
	final int id;
	final int name;
	/**
	 * createSingleChoiceDialog passes its what argument here.
	 */
	final int resource;
	final Handler handler;

	SingleChoiceClickListener(Context ctx, int id, int name, int resource, Handler handler) {
		this.ctx = ctx;
		this.id = id;
		this.name = name;
		this.resource = resource;
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int select_value) {

		String[] stringArray = MultiChoiceDialogs.getStringArray2(this.ctx, this.id);

		String[] stringArray2 = MultiChoiceDialogs.getStringArray2(this.ctx, this.name);
		// Both arrays use the same position, so the id array needs an entry for every label; e.g.
		// index 1 sends id[1] and name[1].
		String str = stringArray[select_value];
		String str1 = stringArray2[select_value];
		Message message = new Message();
		message.what = this.resource;
		Bundle bundle = new Bundle();
		bundle.putString("key", str);
		bundle.putString("value", str1);
		message.setData(bundle);
		handler.sendMessageDelayed(message, 200L);
		dialogInterface.cancel();
	}
}
