package com.dallanex.creditcard.android;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of help text: type 1 tells where each field of the card page is found on the card,
 * type 5 answers common questions and gives the service agreement. Each entry is a FaqItem,
 * shown as a title over its text.
 */
public final class CardPage extends BasePage {

	private final int type;

	public CardPage(DallanexActivity activity, int width, int type, ViewGroup container) {
		super(activity, container, width);
		this.type = type;
	}

	@Override
	protected String getTitle() {
		return type == 1 ? "\u5982\u4f55\u67e5\u770b\u5404\u9879\u4fe1\u606f"
				: "\u5e2e\u52a9\u4e0e\u670d\u52a1\u534f\u8bae";
	}

	@Override
	protected void buildContent(LinearLayout parent) {
		for (FaqItem item : items()) {
			parent.addView(createLabel(item.getLabel(), LabelStyle.TITLE, FieldStyle.NORMAL));
			parent.addView(createLabel(item.getValue(), FieldStyle.labelSize));
		}
	}

	private List<FaqItem> items() {
		String[][] texts = type == 1 ? new String[][] {
				{ "卡号", "印在卡片正面的一串数字，15到19位。" },
				{ "有效期", "卡片正面“VALID THRU”后的月/年，如 03/28 表示2028年3月。" },
				{ "安全码", "卡片背面签名栏后的三位数字（CVV2/CVN2）。" },
				{ "证件号码", "办卡时登记的身份证号码，15位或18位。" } }
				: new String[][] {
				{ "U付收银台服务协议", "您用本收银台付款，即同意银行卡信息仅为本次支付经加密传送给支付服务方；"
						+ "支付前须验证开卡时预留的手机号码。" },
				{ "支持哪些银行？", "各卡种下列出的银行均可使用；列表中没有的银行暂不支持。" },
				{ "收不到短信验证码？", "请确认手机号码为开卡时在银行预留的号码，一分钟后可重新获取。" },
				{ "支付失败怎么办？", "结果页会给出原因，请按提示处理后重新下单。" } };
		List<FaqItem> items = new ArrayList<FaqItem>();
		for (String[] text : texts) {
			FaqItem item = new FaqItem();
			item.setType(type);
			item.setLabel(text[0]);
			item.setValue(text[1]);
			items.add(item);
		}
		return items;
	}
}
