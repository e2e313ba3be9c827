/*
 * Runs on a background thread to give the activity its contact message handler and then start an
 * asynchronous phone-number query through the activity's query handler. The results come back to
 * ContactQueryHandler.onQueryComplete, sorted by sort_key.
 */
package com.eltanix.activity;

import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;

final class ContactLoaderThread
		extends Thread {

	final ShareToContactActivity activity;

	private ContactLoaderThread(ShareToContactActivity activity) {
		super();
		this.activity = activity;
	}

	ContactLoaderThread(ShareToContactActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final void run() {
		// run never calls Looper.prepare, so myLooper is null and the handler is bound to the main
		// looper.
		Looper myLooper = Looper.myLooper();
		Looper mainLooper = Looper.getMainLooper();
		if (myLooper == null) {
			this.activity.messageHandler = new ContactMessageHandler(activity,
					mainLooper);
		} else {
			this.activity.messageHandler = new ContactMessageHandler(activity, myLooper);
		}

		Uri uri = Uri.parse("content://com.android.contacts/data/phones");
		String queryStr[] = {
				Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER,
				"sort_key" };
		activity.queryHandler.startQuery(0, null, uri, queryStr, null, null,
				"sort_key COLLATE LOCALIZED asc");
	}
}
