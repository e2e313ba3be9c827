package mm.purchasesdk;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eltanix.AppTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.auth.LicenseVerifier;
import mm.purchasesdk.license.LicenseStore;
import mm.purchasesdk.order.OrderIdQuery;
import mm.purchasesdk.phoneauth.PhoneAuthDialog;
import mm.purchasesdk.sms.SmsRequestFactory;
import mm.purchasesdk.util.SdkConfig;
import mm.purchasesdk.util.SignatureChecker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The carrier purchase SDK against its stand-ins: the carrier client without a device
 * certificate and the billing server that signs nothing and takes no payment.
 */
@RunWith(AppTestRunner.class)
public class PurchaseClientTest {

	@After
	public void resetSdk() {
		SdkConfig.reset();
	}

	/** Polls, running the main looper, until the condition holds (about 10 s at most). */
	private static boolean await(Condition condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.holds(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
		return condition.holds();
	}

	private interface Condition {
		boolean holds();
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

	@Test
	public void payEndsUnpaidAtTheCopyrightCheck() throws Exception {
		stubs.StandIns.startAll();
		final PurchaseExampleActivity activity = Robolectric.buildActivity(
				PurchaseExampleActivity.class).setup().get();
		assertTrue(await(new Condition() {
			public boolean holds() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && withText(d.getWindow().getDecorView(), "233") != null;
			}
		}));
		final View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertNotNull(withText(dialog, "支 付 失 败"));
		assertNotNull(withText(dialog, ResultCode.getMessage(233)));
		dialog.post(new Runnable() {
			public void run() {
				withText(dialog, "确 定").performClick();
			}
		});
		assertTrue(await(new Condition() {
			public boolean holds() {
				return activity.log.getText().toString().contains("billing: 233 "
						+ ResultCode.getMessage(233));
			}
		}));
		// the licence store was made and read; the refused declaration was not kept
		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("license_data.db")
				.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor tables = db.rawQuery("select name from sqlite_master where name in ('copyright', 'auth')", null);
		assertEquals(2, tables.getCount());
		tables.close();
		Cursor copyright = db.rawQuery("select * from copyright", null);
		assertEquals(0, copyright.getCount());
		copyright.close();
		db.close();
	}

	@Test
	public void orderQueryFindsNoOrder() throws Exception {
		stubs.StandIns.startAll();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SdkConfig.setContext(activity);
		SdkConfig.setAppIdAndKey(PurchaseExampleActivity.APP_ID, PurchaseExampleActivity.APP_KEY);
		SdkConfig.setPayCode(PurchaseExampleActivity.PAY_CODE);
		long day = 24L * 3600 * 1000;
		long now = System.currentTimeMillis();
		new LicenseStore().saveAuth(PurchaseExampleActivity.APP_ID, PurchaseExampleActivity.PAY_CODE,
				"<License/>", now - 2 * day, now - day, "order-1", SdkConfig.readImsi());
		// the expired licence is not found, and without a device certificate there is no SID
		// signature to ask the server with
		assertEquals(118, OrderIdQuery.queryOrderId());
		assertEquals("", SdkConfig.getProductCode());
	}

	@Test
	public void phoneAuthorisationRefusesAnEmptyPhoneOrCode() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Message> requests = new ArrayList<Message>();
		Handler requestHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				requests.add(Message.obtain(msg));
			}
		};
		PurchaseCallback callback = new PurchaseCallback(new PurchaseExampleActivity(),
				requestHandler, new Handler(Looper.getMainLooper()));
		PhoneAuthDialog dialog = new PhoneAuthDialog(activity, callback, requestHandler,
				new Handler(Looper.getMainLooper()));
		dialog.show();
		View root = dialog.getWindow().getDecorView();
		root.findViewById(3).performClick();
		ShadowLooper.idleMainLooper();
		assertNotNull(withText(root, "手机号码不能为空"));
		((EditText) root.findViewById(0)).setText("13800138000");
		EditText code = (EditText) root.findViewById(1);
		code.setText("  ");
		root.findViewById(4).performClick();
		ShadowLooper.idleMainLooper();
		// refused before the authorisation is sent ("正在发送授权请求" is not shown)
		assertNull(withText(root, "正在发送授权请求"));
		assertTrue(requests.isEmpty());
		assertTrue(dialog.isShowing());
		dialog.dismiss();
	}

	@Test
	public void smsCodeRequestShowsTheServersAnswer() throws Exception {
		stubs.StandIns.startAll();
		SdkConfig.setContext(Robolectric.buildActivity(Activity.class).setup().get());
		new SmsRequestFactory("session-1").sendRequest();
		assertTrue(await(new Condition() {
			public boolean holds() {
				return "本次申请无效，请重新申请".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
	}

	@Test
	public void unsignedRepliesAndLicencesAreRefused() {
		SdkConfig.setAppIdAndKey(PurchaseExampleActivity.APP_ID, PurchaseExampleActivity.APP_KEY);
		assertFalse(SignatureChecker.checkSignature("<Resp><MsgType>Resp</MsgType><ReturnCode>0"
				+ "</ReturnCode><RespMd5>00112233445566778899AABBCCDDEEFF</RespMd5></Resp>"));
		String licence = "<License><AppID>" + PurchaseExampleActivity.APP_ID + "</AppID><OrderID>o1"
				+ "</OrderID><Signature>AAAA</Signature></License>";
		assertEquals(licence, LicenseVerifier.parseAuthFile("<R>" + licence + "</R>"));
		assertEquals(242, LicenseVerifier.verify(licence, "AAAA", "o1"));
		assertNull(LicenseVerifier.parseAuthFile("<R><ReturnCode>0</ReturnCode></R>"));
	}
}
