package com.dallanex.creditcard.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The last page: whether the payment went through ("0000") and the server's message and code,
 * with a button that ends the cashier and hands the answer to the caller.
 */
public final class PayResultView extends BasePage {

	private final String retCode;
	private final String retMsg;

	public PayResultView(DallanexActivity activity, ViewGroup container, int width, String retCode,
			String retMsg) {
		super(activity, container, width);
		this.retCode = retCode;
		this.retMsg = retMsg;
	}

	@Override
	protected String getTitle() {
		return "\u652f\u4ed8\u7ed3\u679c";
	}

	@Override
	protected void buildContent(LinearLayout parent) {
		boolean paid = "0000".equals(retCode);
		parent.addView(createLabel(paid ? "\u652f\u4ed8\u6210\u529f" : "\u652f\u4ed8\u672a\u5b8c\u6210",
				LabelStyle.TITLE, 20));
		parent.addView(createLabel(retMsg, FieldStyle.NORMAL));
		parent.addView(createLabel("\u7ed3\u679c\u7801\uff1a" + retCode, FieldStyle.labelSize));
		View done = createButton(activity, "\u5b8c\u6210", 0);
		done.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.finishWithResult(retCode, retMsg);
			}
		});
		parent.addView(done);
	}
}
