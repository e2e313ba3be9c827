package mm.purchasesdk.license;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import mm.purchasesdk.util.LogWriter;

public final class LicenseDatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "license_data.db";
	/**
	 * Changing this value makes existing installs run onUpgrade, which wipes all saved records.
	 */
	private static final int DATABASE_VERSION = 2;

	public LicenseDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table copyright ("
				+ "_id integer primary key autoincrement, appid text not null, imsi text not null,"
				+ " content text not null" + ")");
		// Of the validity columns only notAfter is required, and LicenseStore compares it with the
		// current time in milliseconds; notBefore and orderId may be left null.
		db.execSQL("create table auth ("
				+ "_id integer primary key autoincrement, "
				+ "appid text not null, paycode text not null, imsi text not null, "
				+ "notBefore INTEGER, notAfter INTEGER not null, orderId text," + "content text not null" + ")");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogWriter.warn("DatabaseHelper", "Upgrading database from version " + oldVersion
				+ " to " + newVersion + ", which will destroy all old data");

		db.execSQL("DROP TABLE IF EXISTS copyright");
		db.execSQL("DROP TABLE IF EXISTS auth");
		onCreate(db);
	}

}
