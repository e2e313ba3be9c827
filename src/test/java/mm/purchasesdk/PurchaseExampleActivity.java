package mm.purchasesdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Example caller of the carrier purchase SDK, for its test and the README's start command: it
 * initialises the SDK with the app's id and key, buys one item of a pay code as it opens, and
 * lists what the SDK reports to its listener.
 */
public class PurchaseExampleActivity extends Activity implements PurchaseListener {
	static final String APP_ID = "YOUR_MM_APP_ID";
	static final String APP_KEY = "YOUR_MM_APP_KEY";
	static final String PAY_CODE = "YOUR_MM_PAY_CODE";

	TextView log;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log = new TextView(this);
		setContentView(log);
		PurchaseClient.init(APP_ID, APP_KEY);
		String tradeId = PurchaseClient.getInstance().pay(this, PAY_CODE, 1, this);
		show("pay " + PAY_CODE + ": trade " + tradeId);
	}

	private void show(final String line) {
		runOnUiThread(new Runnable() {
			public void run() {
				log.append(line + "\n");
			}
		});
	}

	public void onBeforeApply() {
		show("applying for a certificate");
	}

	public void onAfterApply() {
		show("certificate applied");
	}

	public void onInitFinish(int code) {
		show("init: " + code + " " + PurchaseClient.getMessage(code));
	}

	public void onBillingFinish(int code, HashMap order) {
		show("billing: " + code + " " + PurchaseClient.getMessage(code) + " " + order);
	}

	public void onQueryFinish(int code, HashMap order) {
		show("query: " + code + " " + PurchaseClient.getMessage(code) + " " + order);
	}
}
