package com.eltanix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.AppTestRunner;
import com.eltanix.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Recommending a member to the phone's contacts: the numbers come from the device's contacts
 * through the ContentResolver, grouped by letter, and the checked ones go to the SMS screen.
 */
@RunWith(AppTestRunner.class)
public class ShareToContactTest {

	/** The device's contacts: three phone numbers, in sort key order as the query asks. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { 1, "李雷", "+8613800000001", "LI 李 LEI 雷" });
			cursor.addRow(new Object[] { 2, "刘洋", "13900000002", "LIU 刘 YANG 洋" });
			cursor.addRow(new Object[] { 3, "王芳", "13700000003", "WANG 王 FANG 芳" });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private ShareToContactActivity activity;
	private ListView list;

	@Before
	public void setUp() throws InterruptedException {
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareToContactActivity.class)
				.putExtra("inviteUid", "12345").putExtra("other_sex", "0");
		activity = Robolectric.buildActivity(ShareToContactActivity.class, intent).setup().get();
		list = (ListView) activity.findViewById(R.id.share_contact_list);
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void contactsAreListedByLetterAndTheCheckedOnesGetTheRecommendation() {
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("13800000001", ((ContentValues) list.getAdapter().getItem(0)).getAsString("number"));
		LinearLayout sideBar = (LinearLayout) activity.findViewById(R.id.share_contact_sidebar);
		sideBar.getChildAt(ShareToContactActivity.LETTERS.indexOf('W')).performClick();
		TextView overlay = (TextView) activity.findViewById(R.id.share_contact_overlay);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals("W", overlay.getText().toString());

		list.performItemClick(null, 2, 2);
		activity.findViewById(R.id.topbarrightBtn).performClick();
		Intent sms = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareSendAllMsgActivity.class.getName(), sms.getComponent().getClassName());
		assertEquals("王芳", sms.getStringExtra("names"));
		assertEquals("13700000003", sms.getStringExtra("phones"));
		String message = sms.getStringExtra("msg_content");
		assertTrue(message, message.contains("她") && message.contains("http") && message.endsWith("uid=12345"));
	}

	@Test
	public void sendingWithNoContactCheckedOnlyAsksForOne() {
		activity.findViewById(R.id.topbarrightBtn).performClick();
		assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.share_contact_none), ShadowToast.getTextOfLatestToast());
	}
}
