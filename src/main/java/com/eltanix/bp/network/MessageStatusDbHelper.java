/*
 * Creates and versions the PushStatusDb SQLite database. It holds one message_status table keyed
 * by message UUID, with an integer status and a time.
 */
package com.eltanix.bp.network;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class MessageStatusDbHelper extends SQLiteOpenHelper {

	MessageStatusDbHelper(Context context) {

		super(context, "PushStatusDb", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {

		final String databaseCreate = "create table message_status(msg_uuid text primary key,msg_status integer not null,msg_time integer);";

		db.execSQL(databaseCreate);
		db.setLockingEnabled(false);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Any version change discards every stored status and recreates the table empty.
		db.execSQL("DROP TABLE IF EXISTS message_status");
		onCreate(db);
	}

}
