package com.ixrivik.multimode_billing_vac.ui;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cipher.core.util.CipherUtil;
import com.eltanix.AppTestRunner;
import com.eltanix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone-bill billing library (com.ixrivik) through its example MainActivity, against the
 * billing server stand-in: first confirm, SIM check, number lookup, second confirm, payment.
 */
@RunWith(AppTestRunner.class)
public class VacBillingTest {

	private MainActivity activity;
	/** What the callback of {@link #init} was told, as "code text". */
	private final List<String> results = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void setUp() throws Exception {
		stubs.StandIns.startAll();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void withoutSimConfirmReports032() {
		activity.findViewById(R.id.payButton).performClick();
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first instanceof ButtonBar);
		assertTrue(shows(first, "『捕鱼达人纯净版』业务"));
		assertTrue(shows(first, "1.99"));
		touch(find(first, "确认话费支付"));
		ShadowLooper.idleMainLooper();
		assertEquals("无法读取到SIM卡,请加SIM卡放入主卡槽中", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withSimTheNumberIsLookedUpAndThePaymentRefused() throws Exception {
		putSim("460010123456789");
		activity.findViewById(R.id.payButton).performClick();
		touch(find(ShadowDialog.getLatestDialog(), "确认话费支付"));
		Dialog second = await(BillingConfirmDialog.class);
		assertTrue(shows(second, "您的手机号码:18623456789"));
		assertEquals("460010123456789", CipherUtil.decrypt(
				activity.getSharedPreferences("vacmsg", Context.MODE_PRIVATE).getString("i", ""), "PREFS_CIPHER_KEY"));
		find(second, "确定").performClick();
		for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
			pump();
		}
		assertEquals("联网成功，但版权校验非法", ShadowToast.getTextOfLatestToast());
		// a second purchase on the same SIM knows the number: no first-use notice
		activity.findViewById(R.id.payButton).performClick();
		assertTrue(shows(ShadowDialog.getLatestDialog(), "感谢支持正版游戏，轻松点击获得更多乐趣！"));
	}

	/** Landscape takes the other pair of dialogs; the caller gets the server's code and text. */
	@Test
	public void inLandscapeTheCallerGetsTheRefusalCode() throws Exception {
		putSim("460010123456780");
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		init();
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first instanceof PaymentConfirmDialog2);
		touch(find(first, "确认话费支付"));
		Dialog second = await(PaymentConfirmDialog.class);
		assertTrue(shows(second, "18623456780"));
		find(second, "确定").performClick();
		for (int i = 0; i < 200 && results.isEmpty(); i++) {
			pump();
		}
		assertEquals("[302 联网成功，但版权校验非法]", results.toString());
	}

	@Test
	public void cancelReports2AtEitherConfirm() throws Exception {
		init();
		ShadowDialog.getLatestDialog().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		putSim("460010123456781");
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		init();
		touch(find(ShadowDialog.getLatestDialog(), "确认话费支付"));
		find(await(PaymentConfirmDialog.class), "取消").performClick();
		assertEquals("[030 用户取消支付, 040 用户取消购买]", results.toString());
	}

	/** A number the server does not know yet ("-1") is asked again every 5 s, 3 times at most. */
	@Test
	public void anUnknownNumberIsRetriedThenGivenUp() throws Exception {
		putSim("46001");
		init();
		touch(find(ShadowDialog.getLatestDialog(), "确认话费支付"));
		for (int i = 0; i < 400 && results.isEmpty(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		}
		assertEquals("[037 获取手机号码失败]", results.toString());
		assertEquals(4, VacBillingController.sendCount);
	}

	/** Starts a purchase as the example does, with a callback that records into results. */
	private void init() {
		VacBillingController.getInstance().init(activity, "示范游戏工作室", "捕鱼达人纯净版", "购买100金币",
				"400 0000 000", "1.99", "YOUR_SERVICE_ID", "YOUR_APP_ID", new VacResultListener2() {
					public void VacResult(String code, String message) {
						results.add(code + " " + message);
					}
				});
	}

	private static Dialog await(Class<? extends Dialog> type) throws InterruptedException {
		for (int i = 0; i < 200 && !type.isInstance(ShadowDialog.getLatestDialog()); i++) {
			pump();
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(type.isInstance(dialog));
		return dialog;
	}

	/** Lets the request threads answer and the main looper run what they posted. */
	private static void pump() throws InterruptedException {
		Thread.sleep(25);
		ShadowLooper.idleMainLooper();
	}

	private static void putSim(String imsi) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setSimSerialNumber("8986" + imsi);
		shadowOf(tm).setSubscriberId(imsi);
	}

	/** The view in the dialog whose text is {@code text}, spaces around it aside. */
	private static View find(Dialog dialog, String text) {
		return find(dialog.getWindow().getDecorView(), text, true);
	}

	/** Whether a text of the dialog contains {@code text}. */
	private static boolean shows(Dialog dialog, String text) {
		return find(dialog.getWindow().getDecorView(), text, false) != null;
	}

	private static View find(View view, String text, boolean whole) {
		if (view instanceof TextView) {
			String shown = ((TextView) view).getText().toString().trim();
			if (whole ? shown.equals(text) : shown.contains(text)) {
				return view;
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text, whole);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A finger down and up on the view, as the library's touch-driven buttons expect. */
	private static void touch(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}
}
