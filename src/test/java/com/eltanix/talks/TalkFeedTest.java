package com.eltanix.talks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.AppTestRunner;
import com.eltanix.R;
import com.eltanix.activity.ChatActivity;
import com.eltanix.activity.DisscussMapListActivity;
import com.eltanix.activity.ProfileSaySayActivity;
import com.eltanix.activity.SaySayActivity;
import com.eltanix.activity.SaysayReplyActivity;
import com.eltanix.model.StatusEntity;
import com.eltanix.pull.lib.PullToRefreshListViewTest;
import com.eltanix.start.Phone;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The talk feed as members use it: publish (an empty talk refused), my talks and deleting one,
 * the talks at a place of the map, opening one to like and comment, and the replies to my talks,
 * which a pull on their list loads again.
 */
@RunWith(AppTestRunner.class)
public class TalkFeedTest {

	@BeforeClass
	public static void standIns() throws Exception {
		stubs.StandIns.startAll();
	}

	/** Runs the main looper until the view showing text is on the activity's screen (or 5 s). */
	private static View await(Activity activity, String text) throws InterruptedException {
		for (int i = 0; i < 250; i++) {
			ShadowLooper.idleMainLooper();
			View v = find(activity.getWindow().getDecorView(), text);
			if (v != null) {
				return v;
			}
			Thread.sleep(20);
		}
		return null;
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The list row holding the view. */
	private static View row(View v) {
		while (!(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	@Test
	public void publishedTalkIsListedInMyTalksAndDeletedThere() throws Exception {
		Phone.logInHere(Phone.fields("13911000001", "Tom", "1", "1990-01-01", "8611"));
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
		chat.findViewById(R.id.topbarrightBtn).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((TextView) chat.findViewById(R.id.et_i_say)).setText("Tom's first talk");
		chat.findViewById(R.id.topbarrightBtn).performClick();
		for (int i = 0; i < 250 && !chat.isFinishing(); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(chat.isFinishing());

		ProfileSaySayActivity mine = Robolectric.buildActivity(ProfileSaySayActivity.class).setup().get();
		View talk = row(await(mine, "Tom's first talk"));
		ListView list = (ListView) talk.getParent();
		int position = list.getPositionForView(talk);
		list.getOnItemLongClickListener().onItemLongClick(list, talk, position, list.getItemIdAtPosition(position));
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_layout_no1).performClick();
		for (int i = 0; i < 250 && find(list, "Tom's first talk") != null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(null, find(list, "Tom's first talk"));
	}

	@Test
	public void aTalkAtAPlaceIsOpenedLikedAndCommentedAndItsAuthorSeesTheReplies() throws Exception {
		java.util.Map<String, String> lilyFields = Phone.fields("13911000002", "Lily", "0", "1996-03-01", "8611");
		Phone lily = Phone.signUp(lilyFields);
		lily.publish("Lily at the square", null, "39.9087", "116.3975");
		Phone sam = Phone.logInHere(Phone.fields("13911000003", "Sam", "1", "1992-01-01", "8611"));

		Intent there = new Intent(RuntimeEnvironment.getApplication(), DisscussMapListActivity.class)
				.putExtra("lat", 39.9087).putExtra("lng", 116.3975);
		DisscussMapListActivity nearby = Robolectric.buildActivity(DisscussMapListActivity.class, there).setup().get();
		View talk = row(await(nearby, "Lily at the square"));
		talk.findViewById(R.id.tv_support_count).performClick();
		assertTrue(await(nearby, "1") != null);
		ListView list = (ListView) talk.getParent();
		int position = list.getPositionForView(talk);
		list.performItemClick(talk, position, list.getItemIdAtPosition(position));
		Intent open = Shadows.shadowOf(nearby).getNextStartedActivity();
		SaySayActivity one = Robolectric.buildActivity(SaySayActivity.class, open).setup().get();
		((TextView) one.findViewById(R.id.et_activity_message_send)).setText("Nice square");
		one.findViewById(R.id.btn_activity_message_send).performClick();
		assertTrue(await(one, "Nice square") != null);
		for (int i = 0; i < 250 && !"发表评论成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("发表评论成功", ShadowToast.getTextOfLatestToast());

		// Lily's replies: the like and the comment on her talk (her phone is logged in here now).
		Phone.logIn(lilyFields);
		SaysayReplyActivity replies = Robolectric.buildActivity(SaysayReplyActivity.class).setup().get();
		View comment = row(await(replies, "Nice square"));
		assertTrue(((TextView) comment.findViewById(R.id.reply_nickname)).getText().toString().startsWith("Sam"));

		// Sam comments again; Lily pulls the list down and his new comment is listed
		sam.publish("See you there", ((StatusEntity) open.getSerializableExtra("ssEntity")).getId(), null, null);
		PullToRefreshListViewTest.drag(replies.findViewById(R.id.pull_refresh_list), 20, 400);
		assertTrue(await(replies, "See you there") != null);
	}
}
