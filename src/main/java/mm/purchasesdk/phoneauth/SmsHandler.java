package mm.purchasesdk.phoneauth;

import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the newest SMS body from SmsObserver (message 1) and, when it holds an authorisation
 * code (a run of 4 to 8 digits), types that code into the dialog's code field.
 */
final class SmsHandler extends Handler {
	private static final Pattern CODE = Pattern.compile("\\d{4,8}");

	final PhoneAuthDialog dialog;

	SmsHandler(PhoneAuthDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what != 1 || !(msg.obj instanceof String) || dialog.codeInput == null) {
			return;
		}
		Matcher matcher = CODE.matcher((String) msg.obj);
		if (matcher.find()) {
			dialog.codeInput.setText(matcher.group());
		}
	}
}
