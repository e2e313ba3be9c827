/*
 * Base class for the plug-in's screens that keeps instances on one static stack. Through that
 * stack the plug-in can find the resumed screen, finish all screens at once, or exit by handing a
 * payment result back to the merchant's activity. Each instance pushes itself in onCreate, removes
 * itself in onDestroy, and tracks resumed in onResume and onPause. The static stack methods are
 * synchronized on the class. Instances also get shared helpers for dialogs, login navigation, the
 * keyboard and starting a transaction.
 */
package com.ralsalia.hz.unionpay.plugin.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralsalia.hz.unionpay.plugin.ui.AlertDialogFactory;
import com.ralsalia.hz.unionpay.plugin.ui.UiConstants;
import com.ralsalia.hz.unionpay.plugin.data.OrderInfo;
import com.ralsalia.hz.unionpay.plugin.data.PayResult;
import com.ralsalia.hz.unionpay.plugin.data.request.BaseRequest;
import com.ralsalia.hz.unionpay.plugin.data.response.BaseResponse;
import com.ralsalia.hz.unionpay.plugin.data.response.PaymentResultXml;
import com.ralsalia.hz.unionpay.plugin.user.AfterLoginActivity;
import com.ralsalia.hz.unionpay.plugin.user.UserLoginActivity;

import java.util.Stack;

/**
 * 页面基函数
 */
public class BaseActivity extends Activity {

	/** 活动栈管理 **/
	private static Stack activityStack;

	/**
	 * True between onResume and onPause; getForegroundActivity uses it to pick the screen in
	 * front.
	 */
	private boolean resumed;

	static {
		BaseActivity.activityStack = new Stack();
	}

	public BaseActivity() {
		this.resumed = false;
	}

	/**
	 * 活动入栈
	 */
	private static synchronized void pushActivity(BaseActivity activity) {
		activityStack.push(activity);
	}

	/**
	 * 活动栈删除活动
	 */
	public static synchronized void removeActivity(BaseActivity activity) {
		activityStack.remove(activity);
	}

	/**
	 * 活动栈返回
	 */
	public static synchronized Stack getActivityStack() {
		return activityStack;
	}

	/**
	 * 返回当前活动
	 */
	public static synchronized Activity getForegroundActivity() {
		// Stack iteration runs from the bottom, so if several entries are marked resumed, the
		// oldest one is returned; null when none is.
		for (BaseActivity activity : (Stack<BaseActivity>) BaseActivity.activityStack) {
			if (activity.resumed) {
				return activity;
			}
		}

		return null;
	}

	/**
	 * 推出活动栈活动（退出所有活动）
	 */
	public static synchronized void exit() {
		// The merchant is called back only when the order names a merchant activity class, and the
		// intent is started from the bottom screen of the stack.
		final OrderInfo orderInfo = AppState.getInstance().getOrderInfo();

		// 回调商户
		if (orderInfo != null && !TextUtils.isEmpty(orderInfo.getMerchantActivity())) {
			final String activity = orderInfo.getMerchantActivity();

			try {
				Intent intent = new Intent((Context) activityStack.firstElement(), Class.forName(activity));

				PayResult payResult = AppState.getInstance().getPaymentInfo();
				PaymentResultXml paymentResult = new PaymentResultXml();
				paymentResult.setApplication("LanchPay.Rsp");

				if (payResult != null) {
					paymentResult.setMerchantId(payResult.getMerchantId());
					paymentResult.setMerchantOrderId(payResult.getMerchantOrderId());
					paymentResult.setMerchantOrderTime(payResult.getMerchantOrderTime());
					paymentResult.setRespCode(payResult.getRespCode());
					paymentResult.setRespDesc(payResult.getRespDesc());
				} else {
					paymentResult.setMerchantId(orderInfo.getMerchantId());
					paymentResult.setMerchantOrderId(orderInfo.getMerchantOrderId());
					paymentResult.setMerchantOrderTime(orderInfo.getMerchantOrderTime());
					paymentResult.setRespCode("-9999");
					paymentResult.setRespDesc("支付未完成");
				}

				Bundle bundle = new Bundle();
				String xmlString = paymentResult.convertObjectToXmlString(paymentResult);
				bundle.putString("xml", xmlString);
				intent.putExtras(bundle);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				((BaseActivity)activityStack.firstElement()).startActivity(intent);
			} catch (ClassNotFoundException e) {
				// A merchant class name that cannot be loaded ends exit with a RuntimeException,
				// before any screen is finished or state is cleared.
				throw new RuntimeException(e.getMessage());
			}
		}

		// Screens are finished from the top down; then the payment result and order are set to
		// null and AppState.clean() is called.
		while (!BaseActivity.activityStack.isEmpty()) {
			((Activity) BaseActivity.activityStack.pop()).finish();
		}

		AppState.getInstance().setPaymentInfo((PayResult) null);
		AppState.getInstance().setOrderInfo((OrderInfo) null);
		AppState.getInstance().clean();
	}

	/**
	 * 删除所有活动
	 */
	public static synchronized void removeAll() {
		// Unlike exit, this only finishes and drops the screens; it neither calls the merchant
		// back nor touches AppState.
		while (!BaseActivity.activityStack.isEmpty()) {
			((Activity) BaseActivity.activityStack.pop()).finish();
		}
	}

	public final void showExitDialog(Context context) {
		AlertDialog alertDialog = new AlertDialogFactory(context,
				2, "提示", "是否退出银联手机支付？",
				new ExitDialogListener(this)).create();

		if (alertDialog != null) {
			alertDialog.show();
		}
	}

	/**
	 * 调用transactioncontroller发起交易
	 */
	public void startPayment(Context context, ResponseHandler callback,
			BaseRequest request, BaseResponse response) {
		// A fresh controller is made per call and given the handler, request and order response
		// before startTransaction is called.
		TransactionController controller = new TransactionController(context);
		controller.setResponseHandler(callback);
		controller.setRequestData(request);
		controller.setOrderResponse(response);
		controller.startTransaction();
	}

	/**
	 * use alertdialog to show message
	 */
	public final void showMessage(Context context, String message) {
		(new AlertDialogFactory(context, 1, "提示",
				message, new CancelDialogListener(this)).create()).show();
	}

	/**
	 * use alertdialog to alert
	 */
	public final void showAlert(View view, String message) {
		AlertDialogFactory factory = new AlertDialogFactory(this,
				1, "提示", message,
				new ExitConfirmListener(this));
		// The dialog is skipped when the activity that owns the view is finishing.
		Activity activity = (Activity) view.getContext();

		if ((activity != null) && !activity.isFinishing()) {
			AlertDialog alertDialog = factory.create();

			if (alertDialog != null) {
				alertDialog.show();
			}
		}
	}

	/**
	 * use intent to load login activity
	 */
	public final void ensureLoggedIn() {
		// Only when AppState reports no callback does this open the login screen, carrying over
		// this screen's extras, and then finish this screen.
		if (!AppState.getInstance().hasCallback()) {
			Intent intent = new Intent(this, UserLoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Bundle bundle = this.getIntent().getExtras();
			if (bundle != null) {
				intent.putExtras(bundle);
			}

			System.gc();

			startActivity(intent);
			this.finish();
		}
	}

	public final void goToLogin() {
		Intent intent = new Intent(this, UserLoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public final void goToAfterLogin() {
		startActivity(new Intent(this, AfterLoginActivity.class));
	}

	/**
	 * 隐藏键盘
	 */
	public final void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) this
				.getSystemService(Activity.INPUT_METHOD_SERVICE);

		// The keyboard is hidden only when an input method is active; HIDE_NOT_ALWAYS leaves it up
		// if it was shown with SHOW_FORCED.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(this.getWindow()
					.getDecorView().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onBackPressed() {
		// On the last screen of the stack, Back asks whether to leave the payment instead of
		// closing the screen.
		if (activityStack.size() == 1) {
			showExitDialog(this);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			int n = this.getResources().getConfiguration().orientation;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// An instance already on the stack that equals this one is finished and removed before
		// this one is pushed, so it is not listed twice.
		for (Activity activity : (Stack<Activity>) BaseActivity.activityStack) {
			if (activity.equals(this)) {
				activity.finish();
				BaseActivity.activityStack.remove(activity);
				break;
			}
		}

		pushActivity(this);
		// Each new screen overwrites the shared UiConstants values with this display's density,
		// pixel height, pixel width and density dpi.
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		UiConstants.scale = dm.density;
		UiConstants.heightScale = dm.heightPixels;
		UiConstants.widthScale = dm.widthPixels;
		UiConstants.textScale = dm.densityDpi;
	}

	@Override
	protected void onDestroy() {
		removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		resumed = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		resumed = true;

		// Portrait is requested again on each resume if the requested orientation was changed.
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		super.onResume();
	}
}
