package com.eltanix.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.AppConfig;
import com.eltanix.BaseActivity;
import com.eltanix.R;
import com.eltanix.customview.LetterSelectedListener;
import com.eltanix.util.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Recommends a member (extras "inviteUid" and "other_sex") to the phone's contacts: the device's
 * phone numbers are read through the ContentResolver (ContactLoaderThread, ContactQueryHandler),
 * listed by the first letter of their sort key with a letter side bar, and the checked ones go to
 * the SMS screen (ShareSendAllMsgActivity) with a message that links to the member.
 */
public class ShareToContactActivity extends BaseActivity implements OnClickListener {

	static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	ContactMessageHandler messageHandler;
	ContactQueryHandler queryHandler;
	/** Whether each row (by position) is checked. */
	final Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	/** The first row of each letter. */
	HashMap<String, Integer> letterPositions;
	/** The letter of each row that starts a letter, else null. */
	String[] sectionLetters;
	ListView listView;
	/** The big letter shown for a moment when a side bar letter is pressed. */
	TextView overlayText;
	final Handler handler = new Handler();
	final Runnable hideTipRunnable = new HideTipRunnable(this, (byte) 0);
	List<ContentValues> contacts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_to_contact);
		Button backButton = (Button) findViewById(R.id.topbarleftBtn);
		backButton.setBackgroundResource(R.drawable.switch_go_back);
		backButton.setOnClickListener(this);
		((TextView) findViewById(R.id.topbar_title)).setText(R.string.share_contact_title);
		Button sendButton = (Button) findViewById(R.id.topbarrightBtn);
		sendButton.setText(R.string.share_contact_send);
		sendButton.setOnClickListener(this);
		overlayText = (TextView) findViewById(R.id.share_contact_overlay);
		listView = (ListView) findViewById(R.id.share_contact_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				checkedStates.put(position, !checkedStates.get(position));
				((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
			}
		});
		final LetterSelectedListener letterListener = new ShareToContactSideBarListener(this, (byte) 0);
		LinearLayout sideBar = (LinearLayout) findViewById(R.id.share_contact_sidebar);
		for (int i = 0; i < LETTERS.length(); i++) {
			final String letter = LETTERS.substring(i, i + 1);
			TextView letterView = new TextView(this);
			letterView.setText(letter);
			letterView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					letterListener.onLetterSelected(letter);
				}
			});
			sideBar.addView(letterView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1f));
		}
		queryHandler = new ContactQueryHandler(this, getContentResolver());
		new ContactLoaderThread(this, (byte) 0).start();
	}

	/** Lists the contacts read from the phone. */
	static void bindContacts(ShareToContactActivity activity, List<ContentValues> contacts) {
		activity.contacts = contacts;
		activity.listView.setAdapter(new ShareToContactListAdapter(activity, activity, contacts));
	}

	/** The index letter of a sort key: its first letter in capitals, "#" when it is no letter A to Z. */
	static String getSortLetter(String sortKey) {
		if (sortKey == null || sortKey.length() == 0) {
			return "#";
		}
		String letter = sortKey.substring(0, 1).toUpperCase();
		return letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z' ? letter : "#";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbarleftBtn:
			finish();
			break;
		case R.id.topbarrightBtn:
			StringBuilder names = new StringBuilder();
			StringBuilder phones = new StringBuilder();
			for (int i = 0; contacts != null && i < contacts.size(); i++) {
				if (Boolean.TRUE.equals(checkedStates.get(i))) {
					names.append(names.length() > 0 ? "," : "").append(contacts.get(i).getAsString("name"));
					phones.append(phones.length() > 0 ? ";" : "").append(contacts.get(i).getAsString("number"));
				}
			}
			if (phones.length() == 0) {
				CommonUtils.showLongToastRes(this, R.string.share_contact_none);
				break;
			}
			String him = getString("0".equals(String.valueOf(getIntent().getExtras().get("other_sex")))
					? R.string.share_contact_her : R.string.share_contact_him);
			Intent intent = new Intent(this, ShareSendAllMsgActivity.class);
			intent.putExtra("names", names.toString());
			intent.putExtra("phones", phones.toString());
			intent.putExtra("msg_content", getString(R.string.share_contact_message, him)
					+ AppConfig.appBaseUrl + "?uid=" + getIntent().getStringExtra("inviteUid"));
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
