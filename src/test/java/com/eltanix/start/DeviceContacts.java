package com.eltanix.start;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Stand-in for the device's contacts (the host has no contacts provider): the phone numbers of
 * the address book, answered to queries of ContactsContract's phone table in the columns asked
 * for (display name, number), sorted by name. The start's "contact:" step and tests add rows.
 */
public final class DeviceContacts extends ContentProvider {

	/** {display name, number} of each contact. */
	private static final List<String[]> ROWS = new ArrayList<String[]>();
	private static boolean installed;

	/** Adds a contact with a phone number to the device's address book. */
	public static synchronized void add(String name, String number) {
		if (!installed) {
			Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
			installed = true;
		}
		ROWS.add(new String[] { name, number });
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(projection);
		List<String[]> rows = new ArrayList<String[]>(ROWS);
		java.util.Collections.sort(rows, new java.util.Comparator<String[]>() {
			@Override
			public int compare(String[] a, String[] b) {
				return a[0].compareTo(b[0]);
			}
		});
		for (String[] row : rows) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				values[i] = ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? row[1] : row[0];
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
