package com.eltanix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.eltanix.activity.MailTest.waitForText;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.eltanix.AppConfig;
import com.eltanix.AppTestRunner;
import com.eltanix.GreetingSender;
import com.eltanix.R;
import com.eltanix.entitypojo.PhotoInfo;
import com.cipher.core.util.CipherUtil;
import com.eltanix.model.ChatEntity;
import com.eltanix.model.ChatMessageEntity;
import com.eltanix.sayhi.ActivityRequests;
import com.eltanix.start.Device;
import com.eltanix.start.Phone;
import com.eltanix.start.PushPeer;
import com.eltanix.task.DestIdsDeleter;
import com.eltanix.util.LocationSearch;
import com.norrarel.MessageRouting$IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.Backend;
import stubs.backend.Member;
import stubs.push.PushServer;

/**
 * IM chat between two members through the chat screen: A, on this phone, opens the chat with B
 * as B's profile opens it and sends a text with an emoji over the push connection; B, on another
 * phone, receives it and replies, and the reply shows in A's open chat; after a restart A's chat,
 * and B's on this phone, show both messages from the history. A recorded voice message is
 * uploaded and sent the same way, and B's tap downloads it and plays as long as it was recorded;
 * one whose upload failed is sent by its retry button.
 * A history request that fails still ends the chat screen's loading.
 */
@RunWith(AppTestRunner.class)
public class ImChatTest {

	private Member a;
	private Member b;
	private ActivityController<HomeActivity> home;
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/** What the speaker played. */
	private final ByteArrayOutputStream played = new ByteArrayOutputStream();
	private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = new ShadowAudioTrack.OnAudioDataWrittenListener() {
		@Override
		public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
			synchronized (played) {
				played.write(data, 0, data.length);
			}
		}
	};

	@Before
	public void setUp() throws Exception {
		Device.microphone();
		Phone.onWifi();
		a = Phone.member(Phone.newMobile(), Phone.PASSWORD, "安娜", "0");
		b = Phone.member(Phone.newMobile(), Phone.PASSWORD, "博文", "1");
		// a man reads and writes IMs once his profile is 30% filled in
		for (String key : "apartment education height house income marital".split(" ")) {
			b.fields.put("baseinfo." + key, "-");
		}
		Phone.logIn(a.get("mobile"), Phone.PASSWORD);
		home = Robolectric.buildActivity(HomeActivity.class).setup();
		Device.top(home.get());
		Device.runServices();
		waitUntilLoggedIn(a.uid);
	}

	@After
	public void tearDown() throws Exception {
		for (ActivityController<?> c : opened) {
			c.pause().stop().destroy();
		}
		home.pause().stop().destroy();
		Device.stopServices();
		ShadowAudioRecord.clearSource();
		ShadowAudioTrack.removeAudioDataListener(speaker);
	}

	@Test
	public void textAndEmojiGoBothWaysAndBothHistoriesKeepThem() throws Exception {
		PushPeer phoneOfB = new PushPeer(b, Phone.PASSWORD);
		MsgIMActivity chat = openChat(b);
		chat.findViewById(R.id.msg_send_biaoqing).performClick();
		AdapterView<?> emotions = (AdapterView<?>) chat.findViewById(R.id.emotins_gridview_1);
		emotions.performItemClick(emotions.getAdapter().getView(0, null, emotions), 0, 0);
		EditText input = (EditText) chat.findViewById(R.id.msg_send_edit);
		input.getText().insert(0, "你好");
		chat.findViewById(R.id.msg_send_btn).performClick();
		Device.runServices();

		MessageRouting$IMMessage received = phoneOfB.receiveIm();
		assertEquals(a.uid, received.getSender());
		assertTrue(received.getMsgBody(), received.getMsgBody().contains("\"text\":\"你好[微笑]\""));

		String reply = "{\"type\":1,\"text\":\"你好，安娜\",\"userInfo\":{\"uid\":\"" + b.uid + "\",\"nickname\":\"博文\","
				+ "\"iconurl\":\"\",\"age\":\"30\",\"isRealname\":\"0\",\"sex\":\"1\",\"citycode\":\"8611\",\"sourceId\":\""
				+ b.uid + "\",\"destId\":\"" + a.uid + "\"}}";
		assertTrue(phoneOfB.sendIm(b.uid, a.uid, reply));
		phoneOfB.close();
		assertNotNull("the reply shows in the open chat", waitForText(chat, "你好，安娜"));

		// A's chat opened again after a restart, then B's chat on this phone: both show both
		MsgIMActivity again = openChat(b);
		assertNotNull(waitForText(again, "你好[微笑]"));
		assertNotNull(waitForText(again, "你好，安娜"));
		Phone.logIn(b.get("mobile"), Phone.PASSWORD);
		MsgIMActivity ofB = openChat(a);
		assertNotNull(waitForText(ofB, "你好[微笑]"));
		assertNotNull(waitForText(ofB, "你好，安娜"));
	}

	@Test
	public void recordedVoiceGoesOverAndPlaysItsRecordedLength() throws Exception {
		PushPeer phoneOfB = new PushPeer(b, Phone.PASSWORD);
		MsgIMActivity chat = openChat(b);
		recordVoice(chat);
		// the recording is uploaded, then its IM goes over the push connection
		assertNotNull("the voice IM", sentVoice(chat));
		JSONObject voice = new JSONObject(phoneOfB.receiveIm().getMsgBody());
		phoneOfB.close();
		assertEquals("1", voice.getString("duration"));

		// B on this phone: a tap on the voice downloads it and plays it
		Phone.logIn(b.get("mobile"), Phone.PASSWORD);
		MsgIMActivity ofB = openChat(a);
		ShadowAudioTrack.addAudioDataListener(speaker);
		View row = null;
		for (int i = 0; i < 300 && row == null; i++) {
			Device.idle(0);
			Thread.sleep(20);
			row = shown(ofB.getWindow().getDecorView(), R.id.chatting_content_itv);
		}
		row.performClick();
		int expected = Device.heardSamples / 160 * 160 * 2;
		for (int i = 0; i < 500 && played.size() < expected; i++) {
			Device.runServices();
			Device.idle(0);
			Thread.sleep(20);
		}
		Thread.sleep(200);
		assertEquals("every whole frame recorded is played", expected, played.size());
	}

	@Test
	public void voiceWhoseUploadFailedIsSentAgainByItsRetryButton() throws Exception {
		PushPeer phoneOfB = new PushPeer(b, Phone.PASSWORD);
		MsgIMActivity chat = openChat(b);
		View decor = chat.getWindow().getDecorView();
		// the chat's history, which replaces its rows, is in before the recording
		for (int i = 0; i < 300 && chat.pageIndex == 0; i++) {
			Device.idle(0);
			Thread.sleep(10);
		}
		System.setProperty("backend.fail", "media/Audio_Voice/post.php");
		View retry = null;
		try {
			recordVoice(chat);
			for (int i = 0; i < 300 && retry == null; i++) {
				Device.runServices();
				Device.idle(0);
				Thread.sleep(20);
				retry = shown(decor, R.id.txtLoadFail);
			}
		} finally {
			System.clearProperty("backend.fail");
		}
		assertNotNull("the failed upload offers a retry", retry);

		// with the server back, the retry uploads the voice and sends its IM; the row is sent
		retry.performClick();
		assertNotNull("the voice IM", sentVoice(chat));
		assertEquals("1", new JSONObject(phoneOfB.receiveIm().getMsgBody()).getString("duration"));
		phoneOfB.close();
		Device.idle(5000);
		assertEquals("no longer failed", null, shown(decor, R.id.txtLoadFail));
	}

	@Test
	public void quotesInTheNicknameAndTextKeepTheImsAndTheChatRecordWhole() throws Exception {
		a.fields.put("nickname", "\"安娜\"");
		Phone.logIn(a.get("mobile"), Phone.PASSWORD);
		PushPeer phoneOfB = new PushPeer(b, Phone.PASSWORD);
		// a greeting from a member list
		GreetingSender hi = new GreetingSender(home.get());
		hi.setTarget(b.uid, b.get("gender"));
		hi.trySayHi();
		for (int i = 0; i < 300 && PushServer.shared().conversation(a.uid, b.uid).isEmpty(); i++) {
			Device.runServices();
			Device.idle(0);
			Thread.sleep(20);
		}
		assertEquals("\"安娜\"", new JSONObject(phoneOfB.receiveIm().getMsgBody()).getJSONObject("userInfo").getString("nickname"));

		// a text in the chat, kept once the server answers
		MsgIMActivity chat = openChat(b);
		EditText input = (EditText) chat.findViewById(R.id.msg_send_edit);
		input.setText("他说\"你好\"");
		chat.findViewById(R.id.msg_send_btn).performClick();
		String answered = MsgIMActivity.currentMsgId;
		Device.runServices();
		assertEquals("\"安娜\"", new JSONObject(phoneOfB.receiveIm().getMsgBody()).getJSONObject("userInfo").getString("nickname"));
		phoneOfB.close();
		assertKeptWhole(answered, "0");
		// and one the server has not answered within five seconds
		input.setText("他说\"你好\"");
		chat.findViewById(R.id.msg_send_btn).performClick();
		String unanswered = MsgIMActivity.currentMsgId;
		Device.idle(5000);
		assertKeptWhole(unanswered, "2");
	}

	@Test
	public void anImEndingInALineBreakShowsInTheChat() throws Exception {
		PushPeer phoneOfB = new PushPeer(b, Phone.PASSWORD);
		assertTrue(phoneOfB.sendIm(b.uid, a.uid, "{\"type\":1,\"text\":\"晚安<br/>\",\"userInfo\":{\"uid\":\"" + b.uid
				+ "\",\"nickname\":\"博文\",\"sex\":\"1\"}}"));
		phoneOfB.close();
		assertNotNull(waitForText(openChat(b), "晚安"));
	}

	@Test
	public void chatLockedUntilRealNameOpensTheRealNameScreen() throws Exception {
		Backend.store().find(b.uid).fields.put("im_lock", "realname");
		PushPeer phoneOfA = new PushPeer(a, Phone.PASSWORD);
		assertTrue(phoneOfA.sendIm(a.uid, b.uid, "{\"type\":1,\"text\":\"你好\",\"userInfo\":{\"uid\":\"" + a.uid
				+ "\",\"nickname\":\"安娜\",\"sex\":\"0\"}}"));
		phoneOfA.close();
		Phone.logIn(b.get("mobile"), Phone.PASSWORD);
		MsgIMActivity chat = openChat(a);
		View locked = waitForText(chat, "实名认证后即可阅读对方的消息");
		assertNotNull("the message is locked", locked);
		locked.performClick();
		Device.idle(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_left).performClick();
		Intent realName = shadowOf(chat).getNextStartedActivity();
		assertEquals(RealNameActivity.class.getName(), realName.getComponent().getClassName());
	}

	@Test
	public void blockedMembersImsStayUndeliveredAndAfterUnblockingTheChatSends() throws Exception {
		PushPeer phoneOfB = new PushPeer(b, Phone.PASSWORD);
		MsgIMActivity chat = openChat(b);
		chat.findViewById(R.id.topbarrightBtn).performClick();
		Device.idle(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right).performClick();
		waitForToast(chat.getString(R.string.msg_add_hei));
		assertTrue(phoneOfB.sendIm(b.uid, a.uid, "{\"type\":1,\"text\":\"在吗\"}"));
		assertTrue("not delivered", PushServer.shared().conversation(a.uid, b.uid).isEmpty());

		chat.findViewById(R.id.topbarrightBtn).performClick();
		waitForToast(chat.getString(R.string.msg_del_hei));
		((EditText) chat.findViewById(R.id.msg_send_edit)).setText("你好");
		chat.findViewById(R.id.msg_send_btn).performClick();
		Device.runServices();
		assertTrue(phoneOfB.receiveIm().getMsgBody().contains("\"text\":\"你好\""));
		phoneOfB.close();
	}

	@Test
	public void payLockedImIsHiddenUntilTheSenderPaysARedBean() throws Exception {
		Backend.store().find(a.uid).fields.put("im_lock", "pay");
		b.fields.put("hongdou", "1");
		PushPeer phoneOfB = new PushPeer(b, Phone.PASSWORD);
		assertTrue(phoneOfB.sendIm(b.uid, a.uid, "{\"type\":1,\"text\":\"你好，我是博文\",\"userInfo\":{\"uid\":\"" + b.uid
				+ "\",\"nickname\":\"博文\",\"sex\":\"1\"}}"));
		phoneOfB.close();
		MsgIMActivity chat = openChat(b);
		assertNotNull("locked", waitForText(chat, "购买服务后即可阅读对方的消息"));
		assertEquals(null, MailTest.withText(chat.getWindow().getDecorView(), "你好，我是博文"));

		Phone.logIn(b.get("mobile"), Phone.PASSWORD);
		assertNotNull(AppConfig.getHttpWorkFactory().sendRedBeanGift(a.uid, "1"));
		assertEquals("0", b.get("hongdou"));
		Phone.logIn(a.get("mobile"), Phone.PASSWORD);
		assertNotNull("read after the red bean", waitForText(openChat(b), "你好，我是博文"));
	}

	@Test
	public void deletedChatLeavesTheChatList() throws Exception {
		PushPeer phoneOfB = new PushPeer(b, Phone.PASSWORD);
		assertTrue(phoneOfB.sendIm(b.uid, a.uid, "{\"type\":1,\"text\":\"你好\"}"));
		phoneOfB.close();
		String list = AppConfig.getHttpWorkFactory().checkInstallAppSucess("1", "20");
		assertTrue(list, list.contains("\"sourceId\":\"" + b.uid + "\""));
		final Message[] result = new Message[1];
		ChatEntity chat = new ChatEntity();
		chat.setSourceId(b.uid);
		chat.setDestId(a.uid);
		new DestIdsDeleter(home.get(), new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				result[0] = Message.obtain(msg);
			}
		}).deleteAll(java.util.Collections.singleton(chat));
		for (int i = 0; i < 300 && result[0] == null; i++) {
			Device.idle(0);
			Thread.sleep(10);
		}
		assertEquals("deleted", 104, result[0].what);
		assertTrue(!AppConfig.getHttpWorkFactory().checkInstallAppSucess("1", "20").contains(b.uid));
	}

	@Test
	public void historyThatFailsToLoadEndsTheLoading() throws Exception {
		System.setProperty("backend.fail", "api/chat.php?act=getUserIMChatList");
		try {
			final Message[] result = new Message[1];
			new ActivityRequests(home.get(), new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					result[0] = Message.obtain(msg);
				}
			}).loadChatRecords(home.get(), b.uid, "20", "1");
			for (int i = 0; i < 300 && result[0] == null; i++) {
				Device.idle(0);
				Thread.sleep(10);
			}
			assertNotNull("the screen is told", result[0]);
			assertEquals("loading done", 1911, result[0].what);
		} finally {
			System.clearProperty("backend.fail");
		}
	}

	/** The chat's record of the quoted text has this send state and reads back as sent. */
	private static void assertKeptWhole(String id, String sendState) throws Exception {
		ChatMessageEntity kept = null;
		for (int i = 0; i < 300 && (kept == null || !sendState.equals(kept.isSendSuccess)); i++) {
			Device.idle(0);
			Thread.sleep(10);
			kept = LocationSearch.findById(id);
		}
		assertEquals(sendState, kept.isSendSuccess);
		JSONObject content = new JSONObject(CipherUtil.decrypt(kept.content, "baihe_message_content"));
		assertEquals("他说\"你好\"", content.getString("text"));
		assertEquals("\"安娜\"", content.getJSONObject("userInfo").getString("nickname"));
	}

	private static void waitForToast(String text) throws InterruptedException {
		for (int i = 0; i < 300 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Device.idle(0);
			Thread.sleep(20);
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** Opens the chat with other as the profile screen does: the chat rights first, then the screen. */
	private MsgIMActivity openChat(Member other) throws Exception {
		final Object[] rights = new Object[1];
		new ActivityRequests(home.get(), new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1909) {
					rights[0] = msg.obj;
				}
			}
		}).loadSingle(home.get(), other.uid);
		for (int i = 0; i < 300 && rights[0] == null; i++) {
			Device.idle(0);
			Thread.sleep(10);
		}
		assertNotNull("the chat rights", rights[0]);
		Bundle extras = new Bundle();
		extras.putString("destId", other.uid);
		extras.putString("nickName", other.get("nickname"));
		extras.putString("otherUrl", "");
		extras.putInt("dest_sex", Integer.parseInt(other.get("gender")));
		extras.putString("is_realname", "0");
		extras.putString("age", "");
		extras.putString("fromTag", "OtherProfileActivity");
		PhotoInfo info = new PhotoInfo();
		info.setUrl(other.uid);
		info.setCategory(other.get("nickname"));
		extras.putSerializable("commonUserInfo", info);
		extras.putSerializable("right", (Serializable) rights[0]);
		Intent intent = new Intent(home.get(), MsgIMActivity.class).putExtras(extras);
		ActivityController<MsgIMActivity> chat = Robolectric.buildActivity(MsgIMActivity.class, intent).setup();
		opened.add(chat);
		Device.top(chat.get());
		return chat.get();
	}

	/** Runs the upload and send of A's voice to B; its IM once the chat is done with the send. */
	private MessageRouting$IMMessage sentVoice(MsgIMActivity chat) throws Exception {
		MessageRouting$IMMessage sent = null;
		for (int i = 0; i < 300 && (sent == null || chat.voiceInProgress); i++) {
			Device.runServices();
			Device.idle(0);
			Thread.sleep(20);
			for (MessageRouting$IMMessage m : PushServer.shared().conversation(a.uid, b.uid)) {
				sent = m.getImType() == 2 ? m : sent;
			}
		}
		return sent;
	}

	/** Holds the chat's talk button for 1.5 s, as a user records a voice message. */
	private static void recordVoice(MsgIMActivity chat) throws InterruptedException {
		chat.findViewById(R.id.btn_voice_msg).performClick();
		View record = chat.findViewById(R.id.btn_send_voice);
		press(record, MotionEvent.ACTION_DOWN);
		Thread.sleep(1500);
		press(record, MotionEvent.ACTION_UP);
	}

	private static void press(View view, int action) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
	}

	/** The first shown view with this id. */
	private static View shown(View view, int id) {
		if (view.getId() == id && view.isShown()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = shown(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void waitUntilLoggedIn(String uid) throws InterruptedException {
		for (int i = 0; i < 1500 && !PushServer.shared().isLoggedIn(uid); i++) {
			Thread.sleep(10);
			Device.idle(0);
		}
		assertTrue(PushServer.shared().isLoggedIn(uid));
	}
}
