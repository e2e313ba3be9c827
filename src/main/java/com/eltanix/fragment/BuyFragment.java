/*
 * Hosts the purchase web page in the shared WebView and connects it to native payment code. The
 * page reaches native code through two JavaScript interfaces that are given paymentHandler, and
 * the message codes handled there move an order from placed, to paid, to checked. A placed order's
 * pay string goes to payOrder, which hands it to MobileSecurePayer. The payer's reply comes back
 * on resultHandler as what == 1, and resultHandler parses it and passes it to a BuySignCheckTask.
 * The order id travels through the static BaiheApplication.pendingOrderId, and each handler case
 * that reads it sets it back to 0.
 */
package com.eltanix.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.activity.HomeActivity;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.entitypojo.LoginInfo;
import com.eltanix.payment.ActivitFactory;
import com.eltanix.payment.OrderFactory;
import com.eltanix.payment.mm.PayMMTools;
import com.eltanix.payment.zhifubao.BaseHelper;
import com.eltanix.payment.zhifubao.MobileSecurePayer;
import com.eltanix.payment.zhifubao.ResultChecker;
import com.eltanix.task.ApiRequester;
import com.eltanix.util.CommonUtils;

public class BuyFragment extends BaiheWebViewFragment{
	public static final String TAG= BuyFragment.class.getSimpleName();
	HttpWorkFactory urlBuilder2 = HttpWorkFactory.getInstance();
	private ProgressDialog progressDialog = null;
	Activity activity2;
	String payInfo;
	String memo;
	ApiRequester orderManager;
	/**
	 * Holds the last pending order id taken from BaiheApplication, and is reset to 0 when an order
	 * fails.
	 */
	int orderNum = 0;
	/**
	 * True only between onActivityCreated and onDestroy.
	 */
	public boolean attached = false;

	@Override
	public void bindChromeClient(WebView webView) {
		webView.setWebChromeClient(chromeClient2);
	}

	@Override
	public void styleTopButtons(Button leftButton, Button rightButton) {
		super.styleTopButtons(leftButton, rightButton);
		// The buttons are kept so the WebViewClient can swap the right button's background as the
		// user moves between pages.
		this.leftButton = leftButton;
		this.rightButton = rightButton;
	}

	@Override
	public void setupTitle(TextView titleView) {
		titleView.setText("购买");
	}

	/**
	 * Message codes come from the objects that receive this handler: the JavaScript interfaces,
	 * orderManager and PayMMTools. activity2 and orderManager must already be set in
	 * onActivityCreated before any case here runs.
	 */
	Handler paymentHandler = new Handler() {
		private LoginInfo loginInfo;
		private PayMMTools payMMTools;

		@Override
		public final void handleMessage(Message msg) {

			super.handleMessage(msg);
			Bundle data;
			switch (msg.what) {
			case 101:
				// loginInfo is only filled in by case 65556, so this case depends on that message
				// having arrived first.
				orderManager.checkPayResult(loginInfo.getPassword());
				break;
			case 65539:
				// The id is read and then cleared right away, so each order is consumed by only
				// one case.
				orderNum = BaiheApplication.pendingOrderId;
				BaiheApplication.pendingOrderId = 0;
				orderManager.queryPaymentStatus(String.valueOf(orderNum));
				CommonUtils.showLongToast(activity2, "下单成功");
				payInfo = (String) msg.obj;
				// msg.obj carries the pay string for this order. A null value ends in the
				// "未获取到订单信息" toast inside payOrder.
				payOrder(payInfo);
				break;
			case 65540:
				// Chained assignment: both the shared pending id and orderNum become 0.
				orderNum = BaiheApplication.pendingOrderId = 0;
				CommonUtils.showLongToast(activity2, "下单失败");
				break;
			case 65556:
				orderNum = BaiheApplication.pendingOrderId;
				BaiheApplication.pendingOrderId = 0;
				orderManager.queryPaymentStatus(String.valueOf(orderNum));
				loginInfo = ((LoginInfo) msg.obj);
				// The token carried by the LoginInfo is loaded as a URL, and the object is kept
				// for the later case 101.
				webView.loadUrl(loginInfo.getToken());
				break;
			case 65557:
				orderNum = BaiheApplication.pendingOrderId = 0;
				CommonUtils.showLongToast(activity2, "下单失败");
				break;
			case 65558:
				CommonUtils.showLongToast(activity2, "支付成功");
				break;
			case 106:
				data = msg.getData();
				int paynum = data.getInt("paynum");
				String paycode = data.getString("paycode");
				// The first 106 message only builds PayMMTools and shows the progress bar, and it
				// places no order. Once case 10000 arrives, the user is told to tap the product
				// again, and that next 106 calls order with the paycode and paynum from the
				// bundle.
				if (payMMTools == null) {
					progressBar.setVisibility(ProgressBar.VISIBLE);
					payMMTools = new PayMMTools(activity2, paymentHandler);
				} else {
					payMMTools.order(paycode, paynum);
				}
				break;
			// 初始化完毕
			case 10000:
				progressBar.setVisibility(ProgressBar.GONE);
				Toast.makeText(activity2, "初始化完毕，请重新点击产品下单支付",
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	public void onPostSettings(WebView webView) {
		// Points WebView storage at the app's own databases directory,
		// /data/data/<package>/databases/.
		webView.getSettings().setDatabasePath("/data/data/" +
				webView.getContext().getPackageName()
				+ "/databases/");
	}

	@Override
	public void onPreSettings(WebView webView) {
		// Both objects are exposed to page JavaScript under the names "orderFactory" and
		// "activitfactory", so they must be added before the page loads.
		webView.addJavascriptInterface(
				(new OrderFactory(getActivity(), urlBuilder2, paymentHandler)),
				"orderFactory");
		webView.addJavascriptInterface(new ActivitFactory(paymentHandler,
				getActivity()), "activitfactory");
	}

	private WebViewClient webViewClient3 = new WebViewClient() {
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
			// Back on the start page, the right button gets its switch_common_right_shua
			// background. Elsewhere, shouldOverrideUrlLoading sets it to the go-back icon.
			if (url.contains(urlBuilder2.buildRequestUrl(
					BaiheApplication.getCurrentUser().uid, "android"))) {
				if (rightButton != null) {
					rightButton.setBackgroundResource(R.drawable.switch_common_right_shua);
				}
			}
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressBar.setVisibility(View.VISIBLE);
		}

		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Any URL other than the exact start URL turns the right button into a back button.
			if (!url.equals(urlBuilder2.buildRequestUrl(
					BaiheApplication.getCurrentUser().uid, "android"))) {
				// 不是起始地址的话，右侧按钮改成返回
				rightButton
						.setBackgroundResource(R.drawable.common_web_goback);
			} else {
				if (url.contains(AppConfig.pagesBaseUrl)) {
					webView.loadUrl(urlBuilder2.buildRequestUrl(
							BaiheApplication.getCurrentUser().uid, "android"));
				} else if (url.contains(AppConfig.pagesBaseUrl + "newcharge.php?action=buy_ok")) {
					paymentHandler.sendEmptyMessage(101);
				}
			}
			// Every URL is loaded into this same WebView, and returning true stops the default
			// handling of the link.
			view.loadUrl(url);
			return true;
		}
	};

	/**
	 * Every override only calls super, so this client acts like a default WebChromeClient.
	 */
	private WebChromeClient chromeClient2 = new WebChromeClient() {
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}

		public void onCloseWindow(WebView window) {
			super.onCloseWindow(window);
		}

		public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
		}

		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {
			return super.onCreateWindow(view, isDialog, isUserGesture,
					resultMsg);
		}

		public boolean onJsTimeout() {
			return super.onJsTimeout();
		}
	};

	@Override
	public void onRightButtonClick() {
		// Walks back through the WebView history. When the history is empty, the start page is
		// reloaded instead.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			onLoadData(webView);
		}

	}

	@Override
	public void bindWebViewClient(WebView webView) {
		webView.setWebViewClient(webViewClient3);
	}

	@Override
	public void onLoadData(WebView webView) {
		// Builds the start URL for the current uid and "android", then appends "&networkStatus=",
		// the current network type and the application's extra URL params. onDefaultLoad builds
		// the same URL.
		webView.loadUrl(urlBuilder2.buildRequestUrl(
				BaiheApplication.getCurrentUser().uid, "android")
				+ "&networkStatus="
				+ CommonUtils.getNetworkType(getActivity())
				+ ((BaiheApplication) getActivity().getApplication())
						.getUrlParams());
	}

	@Override
	public void onDefaultLoad(WebView webView) {
		webView.loadUrl(urlBuilder2.buildRequestUrl(
				BaiheApplication.getCurrentUser().uid, "android")
				+ "&networkStatus="
				+ CommonUtils.getNetworkType(getActivity())
				+ ((BaiheApplication) getActivity().getApplication())
						.getUrlParams());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		activity2 = getActivity();
		attached = true;
		// orderManager is given paymentHandler, so its replies come back as the message codes
		// above.
		orderManager = new ApiRequester(activity2, urlBuilder2, paymentHandler);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container,
				savedInstanceState);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		attached = false;
	}

	Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// resultHandler acts only on what == 1, which is the value payOrder passes to
			// MobileSecurePayer.pay.
			String strRet = (String) msg.obj;
			switch (msg.what) {
			case 1: {
				dismissProgress();
				BaseHelper.log(TAG, strRet);
				try {
					String tradeStatus = "";
					// Takes the text between "memo=" and ";result=". For "x=1;memo=ok;result=y",
					// the start is the index of "memo=" plus 5, the end is the index of
					// ";result=", and memo becomes "ok". If ";result=" is missing, substring
					// throws and the catch branch runs.
					int imemoStart = strRet.indexOf("memo=");
					imemoStart += "memo=".length();
					int imemoEnd = strRet.indexOf(";result=");
					tradeStatus = strRet.substring(imemoStart, imemoEnd);
					memo = tradeStatus;

					ResultChecker resultChecker = new ResultChecker(strRet,
							(HomeActivity) activity2, urlBuilder2, resultHandler);
					BuySignCheckTask task = new BuySignCheckTask(
							BuyFragment.this);
					// The checker gets the raw reply and resultHandler, and it is run by a
					// BuySignCheckTask bound to this fragment.
					task.execute(resultChecker);
				} catch (Exception e) {
					e.printStackTrace();
					// When the reply cannot be parsed, the raw reply is shown in a dialog, except
					// when it is the literal text "java.lang.NullPointerException".
					if (!"java.lang.NullPointerException".equals(strRet)) {
						BaseHelper.showDialog((HomeActivity) activity2, "提示",
								strRet, R.drawable.infoicon);
					}
				}
			}
				break;
			default:
				break;
			}
		}
	};

	public void payOrder(String payInfo) {
		if (payInfo != null) {
			MobileSecurePayer msp = new MobileSecurePayer();
			boolean bRet;
			try {
				bRet = msp.pay(payInfo, resultHandler,
						1, (HomeActivity) activity2);

				// Any open dialog is closed first, so progressDialog always tracks at most one
				// "正在支付" dialog.
				if (bRet) {
					dismissProgress();
					progressDialog = BaseHelper.showProgress(
							(HomeActivity) activity2, null, "正在支付",
							false, true);
				}
			} catch (Exception e) {
				Toast.makeText((HomeActivity) activity2,
						R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText((HomeActivity) activity2, "未获取到订单信息，请重试！",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Safe to call repeatedly: the field is nulled after dismiss, and any exception from dismiss
	 * is only printed.
	 */
	void dismissProgress() {
		try {
			// 隐藏进度条
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
