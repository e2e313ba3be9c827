package com.eltanix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.webkit.WebView;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.R;
import com.eltanix.model.LoginResult;
import com.eltanix.payment.OrderFactory;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * The buy screen: its shop page comes from the backend with the order bridges, and an order paid
 * in the Alipay wallet (a stand-in that pays nothing) ends in the screen's own failure text.
 */
@RunWith(com.eltanix.AppTestRunner.class)
public class BuyServiceActivityTest {

	private BuyServiceActivity screen;
	private ShadowWebView page;

	@BeforeClass
	public static void servers() throws Exception {
		stubs.StandIns.startAll();
	}

	@Before
	public void open() {
		LoginResult user = new LoginResult();
		user.uid = "2001";
		BaiheApplication.setLoginResult(user);
		screen = Robolectric.buildActivity(BuyServiceActivity.class).setup().get();
		page = shadowOf((WebView) screen.findViewById(R.id.view5_buy_webview));
	}

	@Test
	public void shopPageLoadsFromTheBackendWithItsBridges() {
		assertTrue(page.getLastLoadedUrl(),
				page.getLastLoadedUrl().startsWith(AppConfig.appBaseUrl + "appcharge.php?uid=2001&channel=android"));
		assertNotNull(page.getJavascriptInterface("orderFactory"));
		assertNotNull(page.getJavascriptInterface("activitfactory"));
	}

	@Test
	public void walletPaymentStaysUnpaidAndTheScreenSaysSo() throws Exception {
		((OrderFactory) page.getJavascriptInterface("orderFactory")).alipayCharge("vip", "1", "", "android");
		AlertDialog dialog = null;
		for (int i = 0; i < 200 && (dialog == null || dialog instanceof ProgressDialog); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(25);
			dialog = ShadowAlertDialog.getLatestAlertDialog();
		}
		assertEquals(screen.getString(R.string.check_sign_failed), shadowOf(dialog).getMessage().toString());
		assertTrue(screen.pendingOrderId > 0);
	}
}
