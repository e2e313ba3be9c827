/*
 * Handles the buy screen's main messages, sent by the order requester, the page script bridges and
 * the web view client. On an order result it moves the pending order id from BaiheApplication into
 * the activity, starts a payment status query, then either starts Alipay payment or loads a page.
 * Failures clear both ids and show a toast. The order object from message 65556 is kept so that a
 * later message 101 can reuse it.
 */
package com.eltanix.activity;

import android.os.Handler;
import android.os.Message;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.entitypojo.LoginInfo;
import com.eltanix.util.CommonUtils;
import com.eltanix.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class BuyServiceActivity$1 extends Handler {
    /**
     * Written only by message 65556 and read by message 101, so 101 depends on an earlier 65556.
     */
    private LoginInfo pendingOrder;
    
	final BuyServiceActivity activity;

	BuyServiceActivity$1(BuyServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Object result;
		switch (msg.what) {

		case 592137:
			if (msg.obj != null) {
				result = msg.obj;
				// msg.obj must be an Object[] holding the title count string at index 1 and an
				// optional count string at index 0.
				Object[] array = (Object[]) result;
				AppConfig appConf = AppConfig.getInstance();
				appConf.setTitleCount((String) array[1]);
				if (array[0] != null) {
					AppConfig.countInfo = (String) array[0];
				}
			}
			break;
		case 65539:
			// -- 获取订单号
			activity.pendingOrderId = BaiheApplication.pendingOrderId;
			// The application-wide id is cleared as soon as it is copied, so each value is taken
			// only once.
			BaiheApplication.pendingOrderId = 0;
			activity.orderManager.queryPaymentStatus(activity.pendingOrderId + "");			
			CommonUtils.showLongToast(activity, "下单成功");
			// -- 调起支付宝
			activity.orderInfo = (String) msg.obj;
			// The order string is stored in orderInfo and then handed to startPayment, which
			// parses it and calls the Alipay client.
			activity.startPayment(activity.orderInfo);

			break;
		case 65540:

			activity.pendingOrderId = 0;
			BaiheApplication.pendingOrderId = 0;

			CommonUtils.showLongToast(activity, "下单失败");
			break;
			
		case 65552:
			// -- 刷新主页
			try {
				// Only a reply containing "ret" is parsed, and a JSON error is only printed; the
				// home page reloads in every case.
				if (msg.obj != null && ((String) msg.obj).contains("ret")) {

					JSONObject jo = new JSONObject((String) msg.obj);
					String code = jo.getString("code");
					if ("0".equals(code)) {
						JSONObject ret = (JSONObject) jo.get("ret");
						String orderNum = ret.getString("ordernum");
						if (StringUtils.isEmpty(orderNum)) {
							BaiheApplication.orderNumber = "0";
						} else {
							BaiheApplication.orderNumber = orderNum;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			activity.loadHomeUrl();
			break;

		case 101:
			// -- 查询订单支付结果
			activity.orderManager.checkPayResult(pendingOrder.getPassword());
			break;

		case 65556:
			// -- 下单
			activity.pendingOrderId = BaiheApplication.pendingOrderId;
			BaiheApplication.pendingOrderId = 0;
			activity.orderManager.queryPaymentStatus(activity.pendingOrderId + "");
			pendingOrder = (LoginInfo) msg.obj;
			activity.webView.loadUrl(pendingOrder.getToken());
			break;

		case 65557:

			activity.pendingOrderId = 0;
			BaiheApplication.pendingOrderId = 0;
			CommonUtils.showLongToast(activity, "下单失败");
			break;

		case 65558:

			CommonUtils.showLongToast(activity, "支付成功");

			break;

		default:
			break;
		}
	}
}
