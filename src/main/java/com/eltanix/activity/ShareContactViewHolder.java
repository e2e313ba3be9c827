/*
 * Caches the letter header, name, number and check box views of one contact row; the byte argument
 * in the package constructor is ignored.
 */
package com.eltanix.activity;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 分享联系人入口 ListViewAdapter Holder 类
 */
final class ShareContactViewHolder {
	final ShareToContactListAdapter adapter;

	private ShareContactViewHolder(ShareToContactListAdapter adapter) {
		this.adapter = adapter;
	}

	ShareContactViewHolder(ShareToContactListAdapter adapter, byte b) {
		this(adapter);
	}

	TextView alphaText;
	TextView nameText;
	TextView numberText;
	CheckBox checkBox;
}
