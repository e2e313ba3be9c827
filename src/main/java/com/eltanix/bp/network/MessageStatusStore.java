/*
 * Keeps per-message statuses in the message_status table and exchanges them with callers as a map
 * from UUID to "status|time" strings. One lazily created instance wraps the helper. open must run
 * before saveMessageStatus or deleteExpired, because both use the database field that open sets.
 * loadMessageStatus opens and closes the helper by itself.
 */
package com.eltanix.bp.network;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltanix.BaiheApplication;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public final class MessageStatusStore {

	private MessageStatusDbHelper dbHelper;

	private SQLiteDatabase database;

	private static final String[] COLUMNS = { "msg_uuid",
		"msg_status", "msg_time" };

	private static MessageStatusStore instance = null;

	private final Object lock = new Object();

	private MessageStatusStore() {
		super();
		dbHelper = new MessageStatusDbHelper(BaiheApplication.appContext);
	}

	public static MessageStatusStore getInstance() {
		if (instance == null) {
			instance = new MessageStatusStore();
		}
		return instance;
	}

	/**
	 * Values are expected as "status|time".
	 */
	public final void saveMessageStatus(HashMap<String, String> messageStatus) {

		if (messageStatus == null || messageStatus.size() <= 0) {
			return;
		}

		Iterator<String> iterator = messageStatus.keySet().iterator();
		while (iterator.hasNext()) {

			String key = iterator.next();
			String status = messageStatus.get(key);

			// Splits on a literal pipe, so "2|5000" gives status 2 and time 5000. Values that do
			// not split into exactly two parts are skipped.
			String[] obj = status.split("\\|");
			if (obj == null || obj.length != 2) {
				continue;
			}

			// A non-numeric part throws NumberFormatException and ends the loop, and rows inserted
			// before it stay in the table.
			int state = Integer.parseInt(obj[0]);
			long time = Long.parseLong(obj[1]);

			ContentValues values = new ContentValues();
			values.put("msg_uuid", key);
			values.put("msg_status", state);
			values.put("msg_time", time);

			// SQLiteDatabase.insert returns -1 instead of throwing when the UUID already exists,
			// so a duplicate key leaves the stored row unchanged.
			database.insert("message_status", null, values);
		}
	}

	public final MessageStatusStore open() {
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public final void close() {
		dbHelper.close();
	}

	public final void deleteExpired() {

		Calendar cal = Calendar.getInstance();
		Date date = cal.getTime();

		// rows older than seven days (604800000 ms)
		Cursor cursor = database.query("message_status", COLUMNS,
		                               "msg_time < " + date.getTime() + "- 604800000", null,
		                               null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			do {
				String uuid = cursor.getString(cursor.getColumnIndex("msg_uuid"));
				// Each expired row is deleted by its key while the cursor over the expired set is
				// still open.
				database.delete("message_status", "msg_uuid=?", new String[] { uuid });
			} while (cursor.moveToNext());
		}

		cursor.close();
	}


	public final HashMap<String, String> loadMessageStatus() {

		HashMap<String, String> messageStatusMap = new HashMap<String, String>();
		// Opens its own connection and closes the helper at the end, so open must be called again
		// after loading before saving or deleting.
		open();
		Cursor cursor = database.query("message_status", COLUMNS,
		                               null, null, null, null, null);

		if (cursor != null && cursor.moveToFirst()) {
			do {

				String uuid = cursor.getString(cursor.getColumnIndex("msg_uuid"));
				int state = cursor.getInt(cursor.getColumnIndex("msg_status"));
				long time = cursor.getLong(cursor.getColumnIndex("msg_time"));

				// Rebuilds the same "status|time" form that saveMessageStatus parses, so a loaded
				// map can be saved back unchanged.
				String value = state + "|" + time;
				messageStatusMap.put(uuid, value);
			} while (cursor.moveToNext());
		}

		cursor.close();
		close();

		return messageStatusMap;
	}

}
