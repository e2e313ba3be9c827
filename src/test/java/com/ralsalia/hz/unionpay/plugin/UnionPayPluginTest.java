package com.ralsalia.hz.unionpay.plugin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltanix.AppTestRunner;
import com.ralsalia.hz.unionpay.plugin.common.AppState;
import com.ralsalia.hz.unionpay.plugin.common.BaseActivity;
import com.ralsalia.hz.unionpay.plugin.common.LoadingActivity;
import com.ralsalia.hz.unionpay.plugin.example.MerchantActivity;
import com.ralsalia.hz.unionpay.plugin.transaction.PaymentActivity;
import com.ralsalia.hz.unionpay.plugin.transaction.TransactionResultActivity;
import com.ralsalia.hz.unionpay.plugin.transaction.TransactionSubmitActivity;
import com.ralsalia.hz.unionpay.plugin.user.UserLoginActivity;
import com.ralsalia.hz.unionpay.plugin.utils.CryptoUtil;
import com.ralsalia.hz.unionpay.plugin.utils.MessageCrypto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Scanner;

import javax.crypto.SecretKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bank-card plug-in started as its example merchant starts it, against the payment-server
 * stand-in: config, order check, confirm screen, pay tabs, a refused payment handed back to the
 * merchant, the code's own input checks, log-in and card requests refused, and the envelope's
 * digest check.
 */
@RunWith(AppTestRunner.class)
public class UnionPayPluginTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		stubs.StandIns.startAll();
		// the plug-in's screen stack is static: drop the screens of earlier tests
		BaseActivity.removeAll();
		app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// trading is closed from one hour after now to one hour before now: open now
		tradingWindow(60, -60);
	}

	@Test
	public void merchantOrderIsCheckedAndShownThenEachPayTabOpens() throws Exception {
		Activity confirm = payFromMerchant();
		assertTrue(confirm instanceof TransactionSubmitActivity);
		assertTrue(shows(confirm, "示例商户"));
		assertTrue(shows(confirm, "19.99元"));
		assertTrue(shows(confirm, "会员服务一个月"));
		assertTrue(AppState.getInstance().hasSessionId());

		Activity pay = click(confirm, "立即支付");
		assertTrue(pay instanceof PaymentActivity);
		assertTrue(shows(pay, "银行卡卡号"));
		click(pay, "快捷支付");
		assertTrue(shows(pay, "忘记密码"));
		click(pay, "储值卡支付");
		assertTrue(shows(pay, "储值卡密码"));
	}

	@Test
	public void onMobileDataThePluginStartsAsOnWifi() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		Activity confirm = payFromMerchant();
		assertTrue(confirm instanceof TransactionSubmitActivity);
		assertTrue(shows(confirm, "19.99元"));
	}

	@Test
	public void outsideTradingHoursThePluginDoesNotStart() throws Exception {
		tradingWindow(-60, 60);
		Activity loading = payFromMerchant();
		assertTrue(loading instanceof LoadingActivity);
		assertTrue(dialogShows("当前时间不可交易("));
		assertTrue(!AppState.getInstance().hasSessionId());
	}

	@Test
	public void anOrderWithAnotherSignIsRefusedAndTheMerchantHearsNotPaid() throws Exception {
		stubs.upomp.UpompServer.submitOrder("898000000000001", "示例商户", "E1", "20240101120000", "100", "x", "signed");
		Intent intent = new Intent(app, LoadingActivity.class);
		intent.putExtra("xml", "<upomp><merchantId>898000000000001</merchantId><merchantOrderId>E1</merchantOrderId>"
				+ "<merchantOrderTime>20240101120000</merchantOrderTime><sign>forged</sign></upomp>");
		intent.putExtra("ActivityName", MerchantActivity.class.getName());
		Robolectric.buildActivity(LoadingActivity.class, intent).setup();
		Activity merchant = next();
		assertTrue(merchant instanceof MerchantActivity);
		String result = merchant.getIntent().getStringExtra("xml");
		assertTrue(result, result.contains("<respCode>-9999</respCode>"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("商户签名验证失败"));
	}

	@Test
	public void storedValuePaymentEndsUnpaidAndTheMerchantReceivesTheCode() throws Exception {
		Activity pay = click(payFromMerchant(), "立即支付");
		click(pay, "储值卡支付");
		type(pay, "储值卡卡号", "6200001234567890");
		type(pay, "储值卡密码", "123456");
		type(pay, "校验码", "1234");
		Activity result = click(pay, "确认");
		assertTrue(result instanceof TransactionResultActivity);
		assertTrue(shows(result, "支付失败"));
		assertTrue(shows(result, "支付未完成：本服务器不受理付款"));

		click(result, "退出支付");
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		Activity merchant = next();
		String xml = merchant.getIntent().getStringExtra("xml");
		assertTrue(xml, xml.startsWith("<upomp application=\"LanchPay.Rsp\""));
		assertTrue(xml, xml.contains("<respCode>9901</respCode>"));
	}

	@Test
	public void emptyAndInvalidCardNumbersAreRefusedBeforeAnyRequest() throws Exception {
		Activity pay = click(payFromMerchant(), "立即支付");
		click(pay, "储值卡支付");
		click(pay, "确认");
		assertTrue(dialogShows("储值卡卡号不能为空，请重新输入！"));
		type(pay, "储值卡卡号", "12345");
		// the form takes one click a second
		Thread.sleep(1000);
		click(pay, "确认");
		assertTrue(dialogShows("储值卡卡号不合法"));
		click(pay, "认证支付");
		type(pay, "银行卡卡号", "6222 0212");
		type(pay, "校验码", "1234");
		click(pay, "下一步");
		assertTrue(dialogShows("银行卡卡号不合法"));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deletingADigitInsideTheCardNumberKeepsTheLastDigit() throws Exception {
		Activity pay = click(payFromMerchant(), "立即支付");
		TextView card = withHint(pay.getWindow().getDecorView(), "银行卡卡号");
		for (char digit : "6222021234567".toCharArray()) {
			card.append(String.valueOf(digit));
		}
		assertEquals("6222 0212 3456 7", card.getText().toString());
		card.getEditableText().delete(2, 3);
		assertEquals("622 0212 3456 7", card.getText().toString());
	}

	@Test
	public void cardLookupLogInAndCardListEndInTheServersRefusal() throws Exception {
		Activity pay = click(payFromMerchant(), "立即支付");
		type(pay, "银行卡卡号", "6222021234567890");
		type(pay, "校验码", "1234");
		click(pay, "下一步");
		assertEquals("加载卡信息失败:本服务器不受理账户及银行卡业务", ShadowToast.getTextOfLatestToast());

		click(pay, "银行卡管理");
		assertTrue(dialogShows("您尚未登录，请先登录后再进行操作！"));
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		Activity login = next();
		assertTrue(login instanceof UserLoginActivity);
		type(login, "请输入用户名", "zhangsan01");
		type(login, "请输入密码", "abc12345");
		type(login, "校验码", "1234");
		click(login, "登录");
		assertEquals("登录失败:本服务器不受理账户及银行卡业务", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aReplyWhoseDigestDoesNotMatchIsDropped() throws Exception {
		SecretKey key = CryptoUtil.generateSessionKey();
		String body = CryptoUtil.toBase64(CryptoUtil.aesEncrypt(key, "<upomp/>"));
		String good = "1|" + body + "|" + CryptoUtil.toBase64(CryptoUtil.digestBytes("<upomp/>"));
		assertEquals("<upomp/>", MessageCrypto.decryptMessage(good, key)[1]);
		assertNull(MessageCrypto.decryptMessage("1|" + body + "|" + CryptoUtil.toBase64(CryptoUtil.digestBytes("<other/>")), key));
		assertEquals("会话超时", MessageCrypto.decryptMessage("0|3022|" + CryptoUtil.toBase64("会话超时".getBytes("UTF-8")), key)[2]);
	}

	/**
	 * Writes the plug-in's own copy of its config (the shipped one with another no-trade window,
	 * from now + fromMinutes to now + toMinutes), which LoadingActivity reads before the asset.
	 */
	private void tradingWindow(int fromMinutes, int toMinutes) throws Exception {
		InputStream in = app.getAssets().open("certificate/config.cig");
		String xml = new String(Base64.decode(new Scanner(in).useDelimiter("\\A").next(), 0), "UTF-8");
		in.close();
		xml = xml.replaceAll("<noTradeTime>.*</noTradeTime>", "<noTradeTime>" + time(fromMinutes) + "-" + time(toMinutes) + "</noTradeTime>");
		OutputStream out = app.openFileOutput("config.cig", Context.MODE_PRIVATE);
		out.write(Base64.encode(xml.getBytes("UTF-8"), 0));
		out.close();
	}

	private static String time(int minutesFromNow) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MINUTE, minutesFromNow);
		return String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
	}

	/** The example merchant pays its order: the screen the plug-in settles on. */
	private Activity payFromMerchant() throws Exception {
		Activity merchant = Robolectric.buildActivity(MerchantActivity.class).setup().get();
		Activity loading = click(merchant, "银联支付");
		Activity after = next();
		return after != null ? after : loading;
	}

	/** Clicks the shown view with that text; returns the screen started meanwhile, if any. */
	private Activity click(Activity activity, String text) throws Exception {
		withText(activity.getWindow().getDecorView(), text).performClick();
		Activity started = next();
		return started != null ? started : activity;
	}

	private void type(Activity activity, String hint, String text) {
		TextView field = withHint(activity.getWindow().getDecorView(), hint);
		field.setText(text);
	}

	/** Runs the looper while requests to the payment server run, then starts the activity they opened. */
	private Activity next() throws Exception {
		Intent intent = null;
		for (int i = 0; i < 1000 && intent == null; i++) {
			ShadowLooper.idleMainLooper();
			intent = shadowOf(app).getNextStartedActivity();
			if (intent == null && i >= 3 && !busy()) {
				ShadowLooper.idleMainLooper();
				intent = shadowOf(app).getNextStartedActivity();
				if (!busy()) {
					break;
				}
			}
			Thread.sleep(10);
		}
		if (intent == null) {
			return null;
		}
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity started = Robolectric.buildActivity(cls, intent).setup().get();
		Activity after = next();
		return after != null ? after : started;
	}

	/** Whether an exchange with the payment server is still running. */
	private static boolean busy() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.isAlive() && t.getClass().getSimpleName().equals("DataExchangeThread")) {
				return true;
			}
		}
		return false;
	}

	private static boolean dialogShows(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text, false) != null;
	}

	private static boolean shows(Activity activity, String text) {
		return find(activity.getWindow().getDecorView(), text, false) != null;
	}

	/** A button with that text, else another view with it (a tab, a label). */
	private static View withText(View root, String text) {
		View view = find(root, text, true);
		view = view != null ? view : find(root, text, false);
		assertTrue("no view " + text, view != null);
		return view;
	}

	private static TextView withHint(View root, String hint) {
		View view = find(root, hint, null);
		assertTrue("no field " + hint, view != null);
		return (TextView) view;
	}

	/**
	 * The first shown view whose text starts with the given one, a Button when button is true;
	 * with button null, the input field with that hint.
	 */
	private static View find(View view, String text, Boolean button) {
		if (view instanceof TextView && view.isShown()) {
			TextView t = (TextView) view;
			if (button == null ? view instanceof android.widget.EditText && text.equals(String.valueOf(t.getHint()))
					: (!button || view instanceof android.widget.Button) && t.getText().toString().trim().startsWith(text)) {
				return view;
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View v = find(((ViewGroup) view).getChildAt(i), text, button);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}
}
