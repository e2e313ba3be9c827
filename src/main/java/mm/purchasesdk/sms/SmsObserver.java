package mm.purchasesdk.sms;

import android.app.Activity;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.List;

public final class SmsObserver extends ContentObserver {

	private Handler handler;
	private List<SmsMessage> messages;
	private Activity activity;
	
	public SmsObserver(Handler msgHandler, Activity activity) {
		super(msgHandler);
		this.activity = activity;
		this.handler = msgHandler;
	}
	
	@Override
	public final void onChange(boolean selfChange) {
		Uri inboxUri = Uri.parse("content://sms/inbox");
		SmsInboxReader reader = new SmsInboxReader(activity, inboxUri);
		messages = reader.readMessages();
		Message m = handler.obtainMessage();
		m.what = 1;
		m.obj = messages.get(0).getBody();
		m.sendToTarget();
		super.onChange(selfChange);
	}
	
	
}
