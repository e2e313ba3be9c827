package mm.purchasesdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The wait indicator shown while the SDK talks to its servers; it belongs to the activity that
 * made the request, and back does not close it.
 */
public final class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		setOwnerActivity((Activity) context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(20, 20, 20, 20);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setPadding(20, 0, 0, 0);
		text.setText("正在处理，请稍候…");
		layout.addView(text);
		setContentView(layout);
		setCancelable(false);
	}
}
