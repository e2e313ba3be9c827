/*
 * Starts one background request per public method and reports its outcome through the caller's
 * Handler. Each method packs its arguments into a String array, in the exact order the matching
 * task reads them, and checks connectivity first. With no network it shows the common
 * network-error toast and returns without starting anything. Otherwise it casts the stored context
 * to an Activity and executes a dialog-backed task. That task calls the shared service and posts a
 * success or failure message code back to the handler.
 */
package com.eltanix.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.eltanix.R;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.fragment.RecommendFragment;
import com.eltanix.util.CommonUtils;

public final class ApiRequester {
	/**
	 * Every task dereferences this field in onPostExecute, so it must be non-null before any
	 * request method is called.
	 */
	Handler handler;

	private Context context;

	/**
	 * The tasks call this from doInBackground, each through its own service method.
	 */
	HttpWorkFactory service;

	public ApiRequester(Context context, HttpWorkFactory service,
			Handler handler) {
		this.context = context;
		this.service = service;
		this.handler = handler;
	}

	public void queryPaymentStatus(String id) {
		String[] params = new String[] { id };
		if (!CommonUtils.refreshNetworkStatus(this.context)) {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
			return;
		}
		// Throws ClassCastException if the context given to the constructor is not an Activity.
		Activity main = (Activity) context;
		new CheckPaymentTask(this, main, "正在下单...").execute(params);
	}

	public void loadPageList(String type, String page) {
		String params[] = new String[] { type, page };
		if (!CommonUtils.refreshNetworkStatus(this.context)) {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
			return;
		}
		Activity main = (Activity) context;
		new LoadPageListTask(this, main, "正在加载页面").execute(params);
	}

	public void requestToken(String name, String password, String gateway) {
		String[] params = new String[] { name, password, gateway };
		if (!CommonUtils.refreshNetworkStatus(this.context)) {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
			return;
		}
		Activity main = (Activity) context;
		// The result reaches the handler about one second later than in the other methods, because
		// RequestTokenTask posts it with a delay.
		new RequestTokenTask(this, main, "正在下单...").execute(params);
	}

	public void queryOrderStatus(String channelCode, String couponNum,
			String app_key, String token) {
		String[] params = new String[] { channelCode, couponNum, app_key, token };
		if (!CommonUtils.refreshNetworkStatus(this.context)) {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
			return;
		}
		Activity main = (Activity) context;
		new OrderStatusTask(this, main, "正在下单...").execute(params);
	}

	public void createOrder(String name, String username, String sex,
			String years, String tokenId) {
		// Order matters: CreateOrderTask passes params[0] to params[4] by position into the
		// service call.
		String[] params = new String[] { name, username, sex, years, tokenId };
		if (!CommonUtils.refreshNetworkStatus(this.context)) {
			CommonUtils.showLongToastRes(context, R.string.common_net_error);
			return;
		}

		Activity main = (Activity) context;
		new CreateOrderTask(this, main, "正在下单...").execute(params);
	}

    /**
     * 异步方式向服务器查询物品支付结果
     * @param id 获取的支付id
     */
    public void checkPayResult(String id) {
        String[] params = new String[] { id };
        if (!CommonUtils.refreshNetworkStatus(this.context)) {
            CommonUtils.showLongToastRes(context, R.string.common_net_error);
            return;
        }
        Activity main = (Activity) context;
        // Uses the same service call as queryPaymentStatus, but PayResultTask parses the reply as
        // JSON instead of comparing it to "1".
        new PayResultTask(this, main, "正在下单...").execute(params);
    }

    public void loadDetail(String productId, String memberId) {
        String params[] = new String[] { productId, memberId };
        if (!CommonUtils.refreshNetworkStatus(this.context)) {
            CommonUtils.showLongToastRes(context, R.string.common_net_error);
            return;
        }
        Activity main = (Activity) context;
        new LoadDetailTask(this, main, "正在加载页面").execute(params);
    }

    public void submitPayment(String productId, String type, String u_id, String r_code) {
        String params[] = new String[] { productId, type, u_id, r_code };
        if (!CommonUtils.refreshNetworkStatus(this.context)) {
            CommonUtils.showLongToastRes(context, R.string.common_net_error);
            return;
        }
        Activity main = (Activity) context;
        new SubmitPaymentTask(this, main, "正在加载页面").execute(params);
    }

    public void createPayment(String gateway, String type, String grade, String pay_way, String u_id) {
        String params[] = new String[] { gateway, type, grade, pay_way, u_id };
        if (!CommonUtils.refreshNetworkStatus(this.context)) {
            CommonUtils.showLongToastRes(context, R.string.common_net_error);
            return;
        }
        Activity main = (Activity) context;
        new CreatePaymentTask(this, main, "正在下单...").execute(params);
    }

    public void loadRecommendList(String page) {
        String params[] = new String[] { page };
        if (!CommonUtils.refreshNetworkStatus(this.context)) {
            CommonUtils.showLongToastRes(context, R.string.common_net_error);
            return;
        }
        Activity main = (Activity) context;
        new LoadListTask2(this, main, "正在加载页面").execute(params);
        // The flag is set as soon as the task starts, whether or not the request later succeeds.
        RecommendFragment.is2gShowing = true;
    }
}
