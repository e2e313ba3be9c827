package mm.purchasesdk.sms;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

// Read Message message box 
public final class SmsInboxReader {

	List<SmsMessage> messages = new ArrayList<SmsMessage>();
	private Activity activity;
	private Uri uri;

	// the caller must manage life period of activity
	public SmsInboxReader(Activity activity, Uri fromUri) {
		this.activity = activity;
		this.uri = fromUri;
	}

	public final List readMessages() {
		String[] projection = { "_id", "address", "person", "body", "date",
				"type" };
		Cursor cusor = activity.managedQuery(uri, projection, null, null,
				"date desc");

		if (cusor != null) {
			int readIndex = cusor.getColumnIndex("person");
			int areaIndex = cusor.getColumnIndex("address");
			int contentIndex = cusor.getColumnIndex("body");
			int dateIndex = cusor.getColumnIndex("date");
			int typeIndex = cusor.getColumnIndex("type");

			while (cusor.moveToNext()) {
				SmsMessage sms = new SmsMessage();
				sms.setPerson(cusor.getString(readIndex));
				sms.setDate(cusor.getString(dateIndex));
				sms.setAddress(cusor.getString(areaIndex));
				sms.setBody(cusor.getString(contentIndex));
				sms.setType(cusor.getString(typeIndex));
				messages.add(sms);
			}
			cusor.close();
		}
		return messages;
	}

}
