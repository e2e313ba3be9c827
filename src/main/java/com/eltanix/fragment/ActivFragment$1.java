/*
 * Dispatches payment messages for ActivFragment, turning order, payment-tool and web-order results
 * into UI updates and status queries. Order-success cases move BaiheApplication.pendingOrderId
 * into fragment.payNum, reset the global to 0, and ask fragment.orderRecorder to query that
 * order's status. Failure cases set both values to 0. Case 101 reads the order stored by the
 * latest 65556, so it depends on that message arriving first.
 */
package com.eltanix.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.eltanix.BaiheApplication;
import com.eltanix.entitypojo.LoginInfo;
import com.eltanix.payment.mm.PayMMTools;
import com.eltanix.util.CommonUtils;

final class ActivFragment$1 extends Handler {
	/**
	 * Set only by case 65556 and read only by case 101: its token is loaded as the payment page
	 * URL and its password is passed to checkPayResult.
	 */
	private LoginInfo pendingOrder;// 待支付订单信息
	private PayMMTools payMMTools; // MM支付工具类

	ActivFragment$1(ActivFragment  activf) {
		super();
		fragment = activf;
	}

	final ActivFragment fragment;

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 106: {
			Bundle b = msg.getData();
			int payIndex = b.getInt("paynum");
			String payCode = b.getString("paycode");
			// The first 106 only shows progress and builds the tool, without using that message's
			// code and index; an order is placed on a later 106, which is why the 10000 toast asks
			// the user to tap again.
			if (payMMTools == null) {
				fragment.progressBar.setVisibility(View.VISIBLE);
				payMMTools = new PayMMTools(fragment.activity, fragment.payHandler);
			} else {
				payMMTools.order(payCode, payIndex);
			}
			break;
		}
		case 10000: {
			fragment.progressBar.setVisibility(View.GONE);
			Toast.makeText(fragment.activity, "初始化完毕，请重新点击产品下单支付", Toast.LENGTH_LONG).show();
			break;
		}

		case 101: // 检查支付结果
		{
			fragment.orderRecorder.checkPayResult(pendingOrder.getPassword());
			break;
		}
		case 65539: // 支付宝下单成功
		{
			fragment.payNum = BaiheApplication.pendingOrderId;
			// Cleared right after being copied so a later order result cannot pick up this id.
			BaiheApplication.pendingOrderId = 0;
			fragment.orderRecorder.queryPaymentStatus(String.valueOf(fragment.payNum));
			CommonUtils.showLongToast(fragment.activity, "下单成功");
			String orderInfo = (String) msg.obj;
			// Stores the order string on the fragment and passes the same value on to the Alipay
			// call.
			fragment.payWithAlipay(fragment.orderInfo = orderInfo);

			break;
		}
		case 65540: // 支付宝下单失败
		{
			fragment.payNum = 0;
			BaiheApplication.pendingOrderId = 0;
			CommonUtils.showLongToast(fragment.activity, "下单失败");
			break;
		}
		case 65556: // 下单成功，打开支付页面
		{
			fragment.payNum = BaiheApplication.pendingOrderId;
			BaiheApplication.pendingOrderId = 0;
			fragment.orderRecorder.queryPaymentStatus(String.valueOf(fragment.payNum));
			pendingOrder = (LoginInfo) msg.obj;
			fragment.webView.loadUrl(pendingOrder.getToken());
			break;
		}
		case 65557: // 下单失败
			fragment.payNum = 0;
			BaiheApplication.pendingOrderId = 0;
			CommonUtils.showLongToast(fragment.activity, "下单失败");
			break;
		case 65558:// 支付成功
			CommonUtils.showLongToast(fragment.activity, "支付成功");
			break;
		}

	}
}
