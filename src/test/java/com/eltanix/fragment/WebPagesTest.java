package com.eltanix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.model.LoginResult;
import com.eltanix.payment.OrderFactory;

import mm.purchasesdk.ResultCode;
import mm.purchasesdk.util.SdkConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The home menu's web pages: the welfare, love-meet and help pages load from the backend with
 * their bridges; the buy page's phone-bill choice goes through PayMMTools into the carrier
 * purchase SDK, which refuses it (its billing stand-in licenses nothing).
 */
@RunWith(com.eltanix.AppTestRunner.class)
public class WebPagesTest {

	@BeforeClass
	public static void servers() throws Exception {
		stubs.StandIns.startAll();
	}

	@Before
	public void member() {
		LoginResult user = new LoginResult();
		user.uid = "2001";
		BaiheApplication.setLoginResult(user);
	}

	@After
	public void resetSdk() {
		SdkConfig.reset();
	}

	/** Shows the page in an activity of its own and returns its web view's shadow. */
	private static ShadowWebView show(BaiheWebViewFragment page) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) page).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		ShadowLooper.idleMainLooper();
		return shadowOf(page.webView);
	}

	@Test
	public void welfareLoveMeetAndHelpPagesLoadWithTheirBridges() {
		ShadowWebView welfare = show(new ActivFragment());
		assertTrue(welfare.getLastLoadedUrl().startsWith(AppConfig.appBaseUrl + "appActive.php?uid=2001&channel=android"));
		assertNotNull(welfare.getJavascriptInterface("orderFactory"));
		assertNotNull(welfare.getJavascriptInterface("activitfactory"));

		ShadowWebView loveMeet = show(new LoveMeetFragment());
		assertTrue(loveMeet.getLastLoadedUrl().startsWith(AppConfig.appBaseUrl + "appYH.php?uid=2001&channel=android"));
		assertNotNull(loveMeet.getJavascriptInterface("loveMeetFactory"));

		ShadowWebView help = show(new HelpFragment());
		assertEquals(AppConfig.appBaseUrl + "appFaq.php", help.getLastLoadedUrl());
		assertNotNull(help.getJavascriptInterface("activitfactory"));
	}

	@Test
	public void phoneBillChoiceEndsInThePurchaseSdksRefusal() throws Exception {
		OrderFactory bridge = (OrderFactory) show(new BuyFragment()).getJavascriptInterface("orderFactory");
		bridge.mmCharge("vip", 1);
		for (int i = 0; i < 200 && !"初始化完毕，请重新点击产品下单支付".equals(ShadowToast.getTextOfLatestToast()); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertEquals("初始化完毕，请重新点击产品下单支付", ShadowToast.getTextOfLatestToast());

		bridge.mmCharge("vip", 1);
		View refusal = null;
		for (int i = 0; i < 200 && refusal == null; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				refusal = withText(dialog.getWindow().getDecorView(), ResultCode.getMessage(233));
			}
		}
		assertNotNull("the SDK's refusal (233)", refusal);
	}

	private static TextView withText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
