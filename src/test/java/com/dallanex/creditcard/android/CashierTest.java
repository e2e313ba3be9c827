package com.dallanex.creditcard.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.StandIns;
import stubs.cashier.CashierStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The card cashier as a caller starts it, against the cashier stand-in: choosing a bank under the
 * agreement, the SMS check of the phone, the card page's BIN and field rules with the RSA
 * encryption, the payment and its (always unpaid) answer, and the way back through the pages.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class CashierTest {

	private DallanexActivity activity;

	@Before
	public void startCashier() throws Exception {
		StandIns.startAll();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DallanexActivity.class)
				.putExtra("orderNo", "T-" + System.nanoTime()).putExtra("tradeId", "TR1")
				.putExtra("orderInfo", "VIP 30 days").putExtra("sessionKey", "S1");
		activity = Robolectric.buildActivity(DallanexActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void bankIsTakenOnlyWithTheAgreementTicked() {
		BankSelectPage page = (BankSelectPage) activity.getCurrentPage();
		assertEquals(Arrays.asList("ICBC", "CCB", "ABC", "BOC", "CMB"), page.allBanks);
		clickIcon(page, "CMB");
		assertSame(page, activity.getCurrentPage());
		assertEquals("请阅读并同意《U付收银台服务协议》", ShadowToast.getTextOfLatestToast());

		page.agreementCheck.setChecked(true);
		clickIcon(page, "CMB");
		PhoneVerifyPage phonePage = (PhoneVerifyPage) activity.getCurrentPage();
		assertTrue(text(phonePage).contains("招商银行信用卡"));
	}

	@Test
	public void tabsAndTheLetterListFollowTheChosenGroup() {
		BankSelectPage page = (BankSelectPage) activity.getCurrentPage();
		assertEquals(Arrays.asList("A-D", "北京银行", "E-H", "杭州银行", "J-T", "宁波银行", "上海银行",
				"W-Z", "温州银行"), page.filteredBanks);
		activity.findViewById(BankSelectPage.TAB_ID_BASE + 1).performClick();
		assertEquals(Arrays.asList("ICBC", "CCB", "ABC", "BOC"), page.allBanks);
		assertEquals(Arrays.asList("A-D", "北京银行", "J-T", "南京银行"), page.filteredBanks);

		page.agreementCheck.setChecked(true);
		page.otherBankButton.performClick();
		ListView list = (ListView) findOfType(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				ListView.class);
		list.performItemClick(null, 2, 2);
		assertTrue("a range header is no bank", page.dialog.isShowing());
		list.performItemClick(null, 3, 3);
		assertFalse(page.dialog.isShowing());
		PhoneVerifyPage phonePage = (PhoneVerifyPage) activity.getCurrentPage();
		assertTrue(text(phonePage).contains("南京银行借记卡"));
	}

	@Test
	public void onlyTheTextedCodeOpensTheCardPage() throws Exception {
		PhoneVerifyPage page = pickBank("CMB");
		page.phoneInput.setText("1380013");
		activity.findViewById(PhoneVerifyPage.SEND_CODE_BUTTON_ID).performClick();
		assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());

		page.phoneInput.setText("13900139001");
		activity.findViewById(PhoneVerifyPage.SEND_CODE_BUTTON_ID).performClick();
		assertEquals("短信验证码已下发至13900139001，请注意查收", awaitDialogMessage());
		activity.findViewById(PhoneVerifyPage.SEND_CODE_BUTTON_ID).performClick();
		assertEquals("同一笔交易一分钟内只能获取一次验证码", ShadowToast.getTextOfLatestToast());

		String code = CashierStandIn.lastCode("13900139001");
		page.codeInput.setText(code.equals("0000") ? "1111" : "0000");
		activity.findViewById(PhoneVerifyPage.VERIFY_BUTTON_ALT_ID).performClick();
		assertEquals("短信验证码错误，请重新输入", awaitDialogMessage());
		assertEquals("", page.codeInput.getText().toString());
		assertSame(page, activity.getCurrentPage());

		page.codeInput.setText(code);
		activity.findViewById(PhoneVerifyPage.VERIFY_BUTTON_ALT_ID).performClick();
		await(new Until() {
			boolean done() {
				return activity.getCurrentPage() instanceof CardInputView;
			}
		});
		assertEquals("13900139001", activity.mobile);
	}

	@Test
	public void fullCardEntryPaysAndTheResultShowsTheUnpaidAnswer() throws Exception {
		final CardInputView page = cardPage("CMB", "13900139002");
		enterCardNumber(page, "6225880000001234");
		assertTrue(page.cardVerified);
		touch(page.cvvField);
		for (int digit : new int[] { 1, 2, 3 }) {
			ShadowDialog.getLatestDialog().findViewById(PasswordPopup.KEY_ID_BASE + digit).performClick();
		}
		assertEquals("123", page.cvvField.getTag());
		touch(page.expiryField);
		page.expiryDialog.findViewById(6997).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(page.expiryField.getText().toString(),
				page.expiryField.getText().toString().matches("[0-9]{2}/[0-9]{2}"));
		page.nameField.setText("张三");
		page.idCardField.setText("11010519491231002X");

		page.payButton.performClick();
		await(new Until() {
			boolean done() {
				return activity.getCurrentPage() instanceof PayResultView;
			}
		});
		String result = text(activity.getCurrentPage());
		assertTrue(result, result.contains("支付未成功：本收银台不受理扣款，订单未支付"));
		assertTrue(result, result.contains("3001"));
		assertEquals(View.GONE, DallanexActivity.backButton.getVisibility());

		findText(activity.getCurrentPage(), "完成").performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		assertEquals("3001", shadowOf(activity).getResultIntent().getStringExtra("retCode"));
	}

	@Test
	public void keypadDoneKeyIsShownAndClosesTheKeypad() throws Exception {
		CardInputView page = cardPage("CMB", "13900139007");
		touch(page.cvvField);
		Dialog keypad = ShadowDialog.getLatestDialog();
		ShadowLooper.idleMainLooper();
		View done = keypad.findViewById(PasswordPopup.KEY_ID_BASE + 12);
		assertTrue("the done key is laid out with a width", done.getWidth() > 0);
		done.performClick();
		assertFalse(keypad.isShowing());
	}

	@Test
	public void cardMustBeOfTheChosenBankOrAnotherItOffersForTheCardType() throws Exception {
		CardInputView page = cardPage("CMB", "13900139003");
		enterCardNumber(page, "4581230000001234");
		assertFalse("a bank not offered", page.cardVerified);
		page.payButton.performClick();
		assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
		assertSame(page, activity.getCurrentPage());

		enterCardNumber(page, "6222000000001234");
		assertFalse("a debit card on the credit tab", page.cardVerified);
		enterCardNumber(page, "4367420000001234");
		assertTrue("another bank of the credit tab", page.cardVerified);
		enterCardNumber(page, "6228360000001234");
		assertTrue("semi-credit counts as credit", page.cardVerified);
		enterCardNumber(page, "6225880000001234");
		assertTrue(page.cardVerified);

		page.expiryField.setText("20/01");
		assertFalse("a past month", CardInputView.prepareRequest(page));
		assertEquals("请选择正确的有效期", ShadowToast.getTextOfLatestToast());
		page.expiryField.setText("99/12");
		page.cvvField.setText("**");
		page.cvvField.setTag("12");
		assertFalse(CardInputView.prepareRequest(page));
		assertEquals("请输入正确的信用卡安全码", ShadowToast.getTextOfLatestToast());
		assertEquals("", page.cvvField.getText().toString());
	}

	@Test
	public void debitFieldsAreCheckedAndCardAndPasswordLeaveEncrypted() throws Exception {
		activity.findViewById(BankSelectPage.TAB_ID_BASE + 1).performClick();
		CardInputView page = cardPage("ICBC", "13900139004");
		enterCardNumber(page, "6222000000001234");
		page.nameField.setText("张三");
		String[][] badIds = { { "1234567890" }, { "11010519491231002Y" } };
		for (String[] id : badIds) {
			page.idCardField.setText(id[0]);
			assertFalse(CardInputView.prepareRequest(page));
			assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
		}
		page.idCardField.setText("110105194912310");
		touch(page.passwordField);
		for (int digit : new int[] { 1, 2, 3, 4, 5 }) {
			ShadowDialog.getLatestDialog().findViewById(PasswordPopup.KEY_ID_BASE + digit).performClick();
		}
		assertFalse(CardInputView.prepareRequest(page));
		assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
		ShadowDialog.getLatestDialog().findViewById(PasswordPopup.KEY_ID_BASE + 6).performClick();
		assertFalse("six digits close the keypad", page.passwordPopup != null);

		assertTrue(CardInputView.prepareRequest(page));
		String form = page.paymentRequest.toString();
		assertTrue(form, form.contains("cardTail=1234&"));
		assertTrue(form, form.matches(".*cardNo=[0-9A-F]{256}&.*"));
		assertTrue(form, form.matches(".*password=[0-9A-F]{256}&.*"));
		assertFalse(form, form.contains("6222000000001234") || form.contains("123456"));
		assertTrue(form, form.contains("cardType=0&") && form.contains("bankCode=UMPAY_DEBIT&")
				&& form.contains("mobile=13900139004&") && form.contains("tradeId=TR1&"));
	}

	@Test
	public void unreachableServerIsReportedAndBackWalksThePages() throws Exception {
		PhoneVerifyPage page = pickBank("CMB");
		String url = System.getProperty(BinChecker.URL_SETTING);
		System.setProperty(BinChecker.URL_SETTING, "http://127.0.0.1:1/cashier");
		try {
			page.phoneInput.setText("13900139005");
			activity.findViewById(PhoneVerifyPage.SEND_CODE_BUTTON_ID).performClick();
			assertEquals("网络连接失败，请稍后再试", awaitDialogMessage());
			assertTrue(page.sendAllowed);
		} finally {
			System.setProperty(BinChecker.URL_SETTING, url);
		}
		activity.onBackPressed();
		BankSelectPage bankPage = (BankSelectPage) activity.getCurrentPage();
		assertSame(bankPage, activity.findViewById(2));

		findText(bankPage, "《U付收银台服务协议》").performClick();
		assertTrue(activity.getCurrentPage() instanceof CardPage);
		assertEquals(View.GONE, DallanexActivity.headerView.getVisibility());
		activity.onBackPressed();
		assertSame(bankPage, activity.getCurrentPage());
		assertEquals(View.VISIBLE, DallanexActivity.headerView.getVisibility());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cardHelpPageHidesHelpAndBackRestoresTheCardPage() throws Exception {
		CardInputView page = cardPage("CMB", "13900139006");
		findText(page, "如何查看各项信息?").performClick();
		assertTrue(text(activity.getCurrentPage()).contains("安全码"));
		assertEquals(View.GONE, DallanexActivity.helpButton.getVisibility());
		activity.onBackPressed();
		assertSame(page, activity.getCurrentPage());
		assertEquals(View.VISIBLE, DallanexActivity.helpButton.getVisibility());
	}

	/** A condition waited for while replies come back from the stand-in. */
	private abstract static class Until {
		abstract boolean done();
	}

	private static void await(Until until) throws InterruptedException {
		for (int i = 0; i < 250 && !until.done(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue("timed out", until.done());
	}

	/** The message of the alert dialog that a reply opens (not the progress shown while it is awaited). */
	private String awaitDialogMessage() throws InterruptedException {
		final Dialog before = ShadowDialog.getLatestDialog();
		await(new Until() {
			boolean done() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != before && d != null && d.isShowing() && !(d instanceof ProgressDialog)
						&& d.findViewById(android.R.id.message) != null;
			}
		});
		Dialog dialog = ShadowDialog.getLatestDialog();
		String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
		dialog.dismiss();
		return message;
	}

	private void clickIcon(BankSelectPage page, String code) {
		int position = page.allBanks.indexOf(code);
		page.banksAdapter.getView(position, null, page.listView).performClick();
	}

	private PhoneVerifyPage pickBank(String code) {
		BankSelectPage page = (BankSelectPage) activity.getCurrentPage();
		page.agreementCheck.setChecked(true);
		clickIcon(page, code);
		return (PhoneVerifyPage) activity.getCurrentPage();
	}

	/** The card page of the bank, reached through the SMS check of the phone. */
	private CardInputView cardPage(String code, String phone) throws Exception {
		PhoneVerifyPage page = pickBank(code);
		page.phoneInput.setText(phone);
		activity.findViewById(PhoneVerifyPage.SEND_CODE_BUTTON_ID).performClick();
		awaitDialogMessage();
		page.codeInput.setText(CashierStandIn.lastCode(phone));
		activity.findViewById(PhoneVerifyPage.VERIFY_BUTTON_ALT_ID).performClick();
		await(new Until() {
			boolean done() {
				return activity.getCurrentPage() instanceof CardInputView;
			}
		});
		return (CardInputView) activity.getCurrentPage();
	}

	/** Types the number and leaves the field, which asks the server for its BIN. */
	private void enterCardNumber(final CardInputView page, String number) throws Exception {
		page.cardNumberField.requestFocus();
		page.cardNumberField.setText(number);
		final View icon = page.findViewById(3 << 16 | 0x0002);
		icon.setVisibility(View.GONE);
		page.nameField.requestFocus();
		await(new Until() {
			boolean done() {
				return icon.getVisibility() == View.VISIBLE;
			}
		});
	}

	/** A finger's tap (down and up) on the view. */
	private static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		ShadowLooper.idleMainLooper();
	}

	private static View findOfType(View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findOfType(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static View findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** All the text a page shows, one view per line. */
	private static String text(View view) {
		StringBuilder all = new StringBuilder();
		if (view instanceof TextView) {
			all.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				all.append(text(group.getChildAt(i)));
			}
		}
		return all.toString();
	}
}
