package com.eltanix.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.eltanix.entitypojo.NameValue;
import com.eltanix.R;
import com.eltanix.task.AddressBookLoader;
import com.eltanix.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Invite friends from the address book: lists the device's contacts with a check box each (the
 * first three checked when there are three or more) and, on invite, hands the checked names and
 * numbers with the invitation text to ShareSendAllMsgActivity, which sends the SMS, and asks the
 * server for the invitation reward (AddressBookLoader, answered as message 100).
 */
public class ShowAddressBookActivity extends ListActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	List<NameValue> contacts;
	List<NameValue> selectedContacts;
	/** Check state per list position. */
	Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	View progressLayout;
	/** Opened from the settings' invite item: fewer than three contacts is worth a warning. */
	boolean isInviteMode;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				CommonUtils.showShortToast((String) msg.obj, ShowAddressBookActivity.this);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_address_book);
		isInviteMode = "seitting_invite".equals(getIntent().getStringExtra("tag"));
		progressLayout = findViewById(R.id.progressLayout);
		findViewById(R.id.topbarleftBtn).setOnClickListener(this);
		findViewById(R.id.btn_invite).setOnClickListener(this);
		new LoadContactsTask(this).execute();
	}

	/** The device's contacts with a phone number, by name; null when they can't be read. */
	List<NameValue> loadContacts() {
		Cursor cursor;
		try {
			cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null,
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
		if (cursor == null) {
			return null;
		}
		List<NameValue> list = new ArrayList<NameValue>();
		try {
			while (cursor.moveToNext()) {
				NameValue contact = new NameValue();
				contact.setName(cursor.getString(0));
				contact.setValue(cursor.getString(1));
				list.add(contact);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/** Checks the first three contacts, the number an invitation needs. */
	void init3Nums() {
		for (int i = 0; i < 3; i++) {
			checkedStates.put(i, true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Boolean checked = checkedStates.get(position);
		checkedStates.put(position, checked == null || !checked);
		((BaseAdapter) getListView().getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbarleftBtn:
			finish();
			break;
		case R.id.btn_invite:
			StringBuilder names = new StringBuilder();
			StringBuilder phones = new StringBuilder();
			for (int i = 0; contacts != null && i < contacts.size(); i++) {
				if (Boolean.TRUE.equals(checkedStates.get(i)) && contacts.get(i).getValue() != null) {
					names.append(names.length() > 0 ? "," : "").append(contacts.get(i).getName());
					phones.append(phones.length() > 0 ? ";" : "").append(contacts.get(i).getValue().replace("-", ""));
				}
			}
			if (phones.length() == 0) {
				CommonUtils.showLongToastRes(this, R.string.share_noLinkman);
				return;
			}
			AddressBookLoader.getInstance(this, handler).load();
			Intent intent = new Intent(this, ShareSendAllMsgActivity.class);
			intent.putExtra("names", names.toString());
			intent.putExtra("phones", phones.toString());
			intent.putExtra("msg_content", getIntent().getStringExtra("share_info"));
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
