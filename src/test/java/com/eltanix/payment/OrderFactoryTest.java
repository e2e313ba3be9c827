package com.eltanix.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.eltanix.AppConfig;
import com.eltanix.BaiheApplication;
import com.eltanix.api.HttpWorkFactory;
import com.eltanix.entitypojo.LoginInfo;
import com.eltanix.model.LoginResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * The pages' "orderFactory" bridge: it creates an order on the backend for the logged-in member
 * and hands the result to the screen's handler, leaving the order's id for the screen.
 */
@RunWith(com.eltanix.AppTestRunner.class)
public class OrderFactoryTest {

	private final List<Message> received = new ArrayList<Message>();
	private final Handler screen = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message message) {
			received.add(Message.obtain(message));
		}
	};
	private OrderFactory factory;

	@BeforeClass
	public static void servers() throws Exception {
		stubs.StandIns.startAll();
	}

	@Before
	public void member() {
		LoginResult user = new LoginResult();
		user.uid = "2001";
		BaiheApplication.setLoginResult(user);
		BaiheApplication.pendingOrderId = 0;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		factory = new OrderFactory(activity, HttpWorkFactory.getInstance(), screen);
	}

	private Message await(int what) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			for (Message m : received) {
				if (m.what == what) {
					return m;
				}
			}
			Thread.sleep(25);
		}
		throw new AssertionError("no message " + what + " in " + received);
	}

	@Test
	public void walletOrderIsCreatedAndHandedToTheScreen() throws Exception {
		factory.alipayCharge("vip", "1", "", "android");
		String order = (String) await(65539).obj;
		assertTrue(BaiheApplication.pendingOrderId > 0);
		assertTrue(order, order.startsWith("out_trade_no=\"" + BaiheApplication.pendingOrderId + "\"&subject="));
		assertTrue(order, order.contains("&total_fee=\"30.00\"&notify_url="));
	}

	@Test
	public void orderOfAServiceThatIsNotSoldFails() throws Exception {
		factory.alipayCharge("nothing", "1", "", "android");
		await(65540);
		assertEquals(0, BaiheApplication.pendingOrderId);
	}

	@Test
	public void webOrderHandsThePaymentPage() throws Exception {
		factory.webCharge("seeme", "2", "");
		LoginInfo order = (LoginInfo) await(65556).obj;
		assertEquals(String.valueOf(BaiheApplication.pendingOrderId), order.getPassword());
		assertEquals(AppConfig.pagesBaseUrl + "newcharge.php?action=pay&orderid=" + order.getPassword(),
				order.getToken());
	}

	@Test
	public void phoneBillOrderGoesToTheScreensMmPayment() throws Exception {
		factory.mmCharge("vip", 2);
		Message message = await(106);
		assertEquals("vip", message.getData().getString("paycode"));
		assertEquals(2, message.getData().getInt("paynum"));
	}
}
