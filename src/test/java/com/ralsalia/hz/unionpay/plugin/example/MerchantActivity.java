package com.ralsalia.hz.unionpay.plugin.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsalia.hz.unionpay.plugin.common.LoadingActivity;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Example: a merchant's screen that pays one order with the bank-card plug-in. Its server first
 * submits the order to the payment server (here the stand-in, {@link stubs.upomp.UpompServer});
 * the pay button then starts the plug-in's LoadingActivity with the order XML in the "xml" extra
 * and this class in "ActivityName". When the plug-in ends it starts this activity again with the
 * LanchPay.Rsp XML in "xml", which is shown.
 */
public class MerchantActivity extends Activity implements View.OnClickListener {

	static final String MERCHANT_ID = "898000000000001";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		String result = getIntent().getStringExtra("xml");
		text.setText(result == null ? "会员服务一个月 19.99元" : "支付结果：" + result);
		layout.addView(text);
		Button pay = new Button(this);
		pay.setText("银联支付");
		pay.setOnClickListener(this);
		layout.addView(pay);
		setContentView(layout);
	}

	public void onClick(View v) {
		String orderTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String orderId = "E" + orderTime;
		String sign = sign(MERCHANT_ID + orderId + orderTime + "1999");
		// the merchant's server, not the app, submits the order
		stubs.upomp.UpompServer.submitOrder(MERCHANT_ID, "示例商户", orderId, orderTime, "1999", "会员服务一个月", sign);
		Intent intent = new Intent(this, LoadingActivity.class);
		intent.putExtra("xml", "<upomp application=\"LanchPay.Req\"><merchantId>" + MERCHANT_ID + "</merchantId><merchantOrderId>"
				+ orderId + "</merchantOrderId><merchantOrderTime>" + orderTime + "</merchantOrderTime><sign>" + sign + "</sign></upomp>");
		intent.putExtra("ActivityName", MerchantActivity.class.getName());
		startActivity(intent);
	}

	/** Stands for the signature the merchant's server makes over the order with its own key. */
	static String sign(String order) {
		try {
			return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(order.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
