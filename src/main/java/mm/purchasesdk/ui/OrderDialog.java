package mm.purchasesdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;

import mm.purchasesdk.PurchaseCallback;
import mm.purchasesdk.ResultCode;

/**
 * The order page of an Alipay page payment (protocol "3"). With code 102 the order is paid: the
 * button ends the billing. Otherwise (422: the order awaits payment) it links the payment page,
 * whose address came back as the session id, and its button, once the buyer has paid there,
 * asks the billing server for the order (message 2, step 2). Closing cancels with 401.
 */
public final class OrderDialog extends BaseDialog {
	private final PurchaseCallback callback;
	private final Handler requestHandler;
	private final Handler callbackHandler;
	private final String sessionId;
	private final int code;
	private final HashMap order;

	public OrderDialog(Context context, PurchaseCallback callback, Handler requestHandler,
			Handler callbackHandler, String sessionId, int code, HashMap order) {
		super(context);
		setOwnerActivity((Activity) context);
		this.callback = callback;
		this.requestHandler = requestHandler;
		this.callbackHandler = callbackHandler;
		this.sessionId = sessionId;
		this.code = code;
		this.order = order;
	}

	@Override
	public final void show() {
		Context context = getContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(buildTitleRow(context));
		layout.addView(buildLogoRow(context, new View.OnClickListener() {
			public void onClick(View view) {
				dismiss();
				ResultCloseClickListener.finish(callback, 401, null, callbackHandler);
			}
		}));
		TextView message = new TextView(context);
		message.setPadding(15, 20, 15, 20);
		message.setTextSize(ThemeConfig.textSize);
		message.setTextColor(-8289919);
		String buttonText;
		if (code == 102) {
			message.setText(ResultCode.getMessage(code));
			buttonText = "确 定";
		} else {
			message.setText(Html.fromHtml("请在支付页面完成支付后点击“已完成支付”：<br><a href=\""
					+ sessionId + "\">打开支付页面</a>"));
			message.setMovementMethod(LinkMovementMethod.getInstance());
			buttonText = "已完成支付";
		}
		layout.addView(message);
		layout.addView(buildButtonRow(new Button(context), new View.OnClickListener() {
			public void onClick(View view) {
				dismiss();
				if (code == 102) {
					ResultCloseClickListener.finish(callback, code, order, callbackHandler);
				} else {
					PurchaseManager.getInstance().showLoadingDialog();
					requestHandler.obtainMessage(2, 2, 0, callback).sendToTarget();
				}
			}
		}, buttonText));
		layout.addView(buildFooter(context));
		ScrollView scrollView = new ScrollView(context);
		scrollView.setFillViewport(true);
		scrollView.addView(layout);
		setContentView(scrollView);
		setCancelable(false);
		super.show();
	}
}
