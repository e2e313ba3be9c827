package mm.purchasesdk.sms;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import mm.purchasesdk.util.SdkConfig;

final class SmsResultHandler extends Handler {

	final SmsRequestFactory factory;
	
	SmsResultHandler(SmsRequestFactory factory, Looper looper) {
		super(looper);
		this.factory = factory;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
			case 300:
				// show the result text of the sms request
				Toast.makeText(SdkConfig.getContext(), (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
		}
	}
	
	
}
