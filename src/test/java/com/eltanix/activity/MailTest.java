package com.eltanix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.AppTestRunner;
import com.eltanix.R;
import com.eltanix.start.Device;
import com.eltanix.start.Phone;
import com.eltanix.start.StartRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;
import stubs.backend.Member;

/**
 * Mail between two members: A says hi to B from B's photo; B finds the greeting in the mail box,
 * opens it and replies; A opens the reply. On the letter screen an empty letter is refused by the
 * screen's own check, a letter with a red bean costs its sender one, and a report and a block are
 * taken by the server. The system's welcome letter opens as a page, and the mail box shows its
 * letters again once the system re-creates it.
 */
@RunWith(AppTestRunner.class)
public class MailTest {

	private Member a;
	private Member b;
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() throws Exception {
		Phone.onWifi();
		a = Phone.member(Phone.newMobile(), Phone.PASSWORD, "安娜", "0");
		b = Phone.member(Phone.newMobile(), Phone.PASSWORD, "博文", "1");
		Phone.logIn(a.get("mobile"), Phone.PASSWORD);
	}

	@After
	public void tearDown() {
		for (ActivityController<?> c : opened) {
			c.pause().stop().destroy();
		}
	}

	@Test
	public void greetingReachesTheInboxAndTheReplyIsRead() throws Exception {
		sayHiToB();

		Phone.logIn(b.get("mobile"), Phone.PASSWORD);
		MailSendActivity letter = openLetterFrom("安娜");
		assertNotNull(waitForText(letter, "你好"));
		send(letter, "你好，安娜，很高兴认识你");

		Phone.logIn(a.get("mobile"), Phone.PASSWORD);
		// the reply is not free: A reads it with a red bean
		a.fields.put("hongdou", "1");
		MailSendActivity reply = openLetterFrom("博文");
		assertNotNull(waitForText(reply, "你好，安娜，很高兴认识你"));
		assertEquals("0", a.get("hongdou"));
	}

	@Test
	public void sayHiFromAProfileReachesTheirInboxAsAGreetingToAnswer() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherProfileActivity.class).putExtra("uid", b.uid);
		OtherProfileActivity profile = open(intent, OtherProfileActivity.class);
		View hi = waitForText(profile, "打招呼");
		assertNotNull("the say-hi button shows", hi);
		hi.performClick();
		waitForToast("您的招呼已发送");

		Phone.logIn(b.get("mobile"), Phone.PASSWORD);
		MailSendActivity letter = openLetterFrom("安娜");
		// a greeting not yet answered opens on the sender's profile, with the answers to pick
		assertNotNull(waitForText(letter, "你好，很高兴认识你！"));
		assertTrue(letter.findViewById(R.id.btn_continue).isShown());
	}

	@Test
	public void emptyLetterIsRefusedByTheScreensCheck() throws Exception {
		MailSendActivity letter = letterOfAToB();
		ListView list = letter.messageListView;
		int rows = list.getAdapter().getCount();
		letter.findViewById(R.id.msg_send_btn).performClick();
		Device.idle(0);
		assertEquals(letter.getString(R.string.msg_edit_no_null), ShadowToast.getTextOfLatestToast());
		assertEquals(rows, list.getAdapter().getCount());
	}

	@Test
	public void letterWithARedBeanCostsTheSenderOne() throws Exception {
		MailSendActivity letter = letterOfAToB();
		b.fields.put("hongdou", "2");
		letter.findViewById(R.id.msg_hongdou).performClick();
		for (int i = 0; i < 100 && !"1".equals(letter.redFlowerFlag); i++) {
			Device.idle(0);
			Thread.sleep(20);
		}
		send(letter, "送你一颗红豆");
		assertEquals("1", b.get("hongdou"));
	}

	@Test
	public void reportAndBlockAreTaken() throws Exception {
		MailSendActivity letter = letterOfAToB();
		letter.findViewById(R.id.msg_heiming).performClick();
		waitForToast(letter.getString(R.string.msg_add_hei));

		letter.findViewById(R.id.msg_jubao).performClick();
		MsgSendJuBaoActivity report = open(waitForStart(letter), MsgSendJuBaoActivity.class);
		((EditText) report.findViewById(R.id.msg_jubao_juti)).setText("发广告");
		report.findViewById(R.id.msg_jubao_tijiao).performClick();
		waitForToast(report.getString(R.string.msg_jubao_succeed));
	}

	@Test
	public void systemMessageOpensAsAPage() throws Exception {
		MsgMailActivity box = open(new Intent(RuntimeEnvironment.getApplication(), MsgMailActivity.class), MsgMailActivity.class);
		clickRow(box, "系统消息");
		Intent page = waitForStart(box);
		assertEquals(MsgXitongWebActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("htmlStr").startsWith("<!DOCTYPE html>"));
		open(page, MsgXitongWebActivity.class);
	}

	@Test
	public void mailBoxRecreatedByTheSystemShowsItsLettersAgain() throws Exception {
		ActivityController<MsgMailActivity> box = Robolectric.buildActivity(MsgMailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MsgMailActivity.class)).setup();
		opened.add(box);
		assertNotNull(waitForText(box.get(), "系统消息"));
		box.recreate(); // as after a rotation
		Device.top(box.get());
		assertNotNull(waitForText(box.get(), "系统消息"));
	}

	@Test
	public void bigPhotoPageShowsTheLoadedPicture() throws Exception {
		Phone cara = Phone.signUp(Phone.fields(Phone.newMobile(), "卡拉", "1", "1990-05-01", ""));
		cara.avatar(StartRun.picture(0x3355AA));
		Intent photo = new Intent(RuntimeEnvironment.getApplication(), BaiheBigPicActivity.class)
				.putExtra("strs", new String[] { Backend.store().find(cara.uid).get("url") }).putExtra("uid", cara.uid)
				.putExtra("otherSex", "1").putExtra("nickname", "卡拉");
		BaiheBigPicActivity big = open(photo, BaiheBigPicActivity.class);
		View progress = big.findViewById(R.id.progressbar);
		for (int i = 0; i < 300 && progress.getVisibility() != View.GONE; i++) {
			Device.idle(0);
			Thread.sleep(20);
		}
		assertEquals("the picture loaded", View.GONE, progress.getVisibility());
		Canvas page = new Canvas(Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888));
		big.findViewById(R.id.imageView).draw(page);
		assertTrue("the page draws the loaded picture", shadowOf(page).getDescription().contains("Bitmap for"));
	}

	/** Writes the text and sends it; returns once the server took it (the input is emptied). */
	private static void send(MailSendActivity letter, String text) throws InterruptedException {
		EditText input = (EditText) letter.findViewById(R.id.msg_send_edit);
		input.setText(text);
		letter.findViewById(R.id.msg_send_btn).performClick();
		for (int i = 0; i < 300 && input.getText().length() > 0; i++) {
			Device.idle(0);
			Thread.sleep(20);
		}
		assertEquals("the letter is sent", "", input.getText().toString());
	}

	/** A taps "我心悦你" on B's photo: a greeting. */
	private void sayHiToB() throws Exception {
		Intent photo = new Intent(RuntimeEnvironment.getApplication(), BaiheBigPicActivity.class).putExtra("strs", new String[] { "" })
				.putExtra("uid", b.uid).putExtra("otherSex", "1").putExtra("nickname", "博文");
		BaiheBigPicActivity big = open(photo, BaiheBigPicActivity.class);
		big.findViewById(R.id.loveYou).performClick();
		waitForToast("您的心意已传达");
	}

	/** B's letter screen with A, opened from A's greeting in B's mail box. */
	private MailSendActivity letterOfAToB() throws Exception {
		sayHiToB();
		Phone.logIn(b.get("mobile"), Phone.PASSWORD);
		MailSendActivity letter = openLetterFrom("安娜");
		// the letters between the two are loaded into the list
		for (int i = 0; i < 300 && letter.messageListView.getAdapter() == null; i++) {
			Device.idle(0);
			Thread.sleep(20);
		}
		assertNotNull("the greeting shows", waitForText(letter, "你好"));
		return letter;
	}

	/** Opens the mail box and the unread letter from this sender. */
	private MailSendActivity openLetterFrom(String nickname) throws Exception {
		MsgMailActivity box = open(new Intent(RuntimeEnvironment.getApplication(), MsgMailActivity.class), MsgMailActivity.class);
		clickRow(box, nickname);
		Intent letter = waitForStart(box);
		assertEquals(MailSendActivity.class.getName(), letter.getComponent().getClassName());
		return open(letter, MailSendActivity.class);
	}

	private <T extends Activity> T open(Intent intent, Class<T> type) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		opened.add(c);
		Device.top(c.get());
		return c.get();
	}

	private static void clickRow(Activity activity, String text) throws InterruptedException {
		View row = waitForText(activity, text);
		assertNotNull("a row showing " + text, row);
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView list = (ListView) row.getParent();
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	private static Intent waitForStart(Activity activity) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			Device.idle(0);
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null) {
				return started;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no screen opened");
	}

	private static void waitForToast(String text) throws InterruptedException {
		for (int i = 0; i < 300 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Device.idle(0);
			Thread.sleep(20);
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** The shown view with this text, waiting up to 6 s for it. */
	static View waitForText(Activity activity, String text) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			Device.idle(0);
			View found = withText(activity.getWindow().getDecorView(), text);
			if (found != null) {
				return found;
			}
			Thread.sleep(20);
		}
		return null;
	}

	static View withText(View view, String text) {
		if (view instanceof TextView && view.isShown() && String.valueOf(((TextView) view).getText()).contains(text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
