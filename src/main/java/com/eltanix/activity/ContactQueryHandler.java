/*
 * Receives the finished contact query, turns each cursor row into a ContentValues with name,
 * number and sort_key, and hands the list to ShareToContactActivity.bindContacts.
 */
package com.eltanix.activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录电话号码的异步查询处理
 */
final class ContactQueryHandler
		extends AsyncQueryHandler {

	final ShareToContactActivity activity;

	public ContactQueryHandler(ShareToContactActivity activity, ContentResolver cr) {
		super(cr);
		this.activity = activity;
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
		// A null or empty cursor ends here: nothing is bound and no message is sent.
		if (cursor != null && cursor.getCount() > 0) {
			List<ContentValues> contacts = new ArrayList<ContentValues>();
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				ContentValues cv = new ContentValues();
				cursor.moveToPosition(i);
				// Indexes 1 to 3 follow the projection order set in ContactLoaderThread: display
				// name, number, sort_key.
				String name = cursor.getString(1);
				String number = cursor.getString(2);
				String sortKey = cursor.getString(3);
				// A leading "+86" is dropped, so "+86123" is stored as "123"; other numbers are
				// kept as given.
				if (number.startsWith("+86")) {
					cv.put("name", name);
					cv.put("number", number.substring(3));
					cv.put("sort_key", sortKey);
				} else {
					cv.put("name", name);
					cv.put("number", number);
					cv.put("sort_key", sortKey);
				}
				contacts.add(cv);
			}
			if (contacts.size() > 0) {
				ShareToContactActivity.bindContacts(activity, contacts);
			} else {
				this.activity.messageHandler.removeMessages(0);
				Message msg = this.activity.messageHandler.obtainMessage(0);
				this.activity.messageHandler.sendMessage(msg);
			}
		}
	}
}
