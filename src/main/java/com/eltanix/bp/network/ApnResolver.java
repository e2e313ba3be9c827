/*
 * Reads the preferred APN row from the telephony content provider and wraps its proxy column in an
 * ApnProxy.
 */
package com.eltanix.bp.network;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ApnResolver {

    public final ApnProxy getPreferredApnProxy(Context context) {
		ApnProxy apnProxy = null;

		Uri uri = Uri.parse("content://telephony/carriers/preferapn");

		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();

				apnProxy = new ApnProxy(this);
				// Any exception from the query or the read is caught and logged. The method then
				// returns null, or an ApnProxy with a null proxy if the failure came after the
				// ApnProxy was built.
				String proxy = cursor.getString(cursor.getColumnIndex("proxy"));
				apnProxy.proxy = proxy;

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return apnProxy;
	}
}
