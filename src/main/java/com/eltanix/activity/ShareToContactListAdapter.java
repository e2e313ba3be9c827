/*
 * Shows the loaded contacts as a list with a letter header above the first contact of each letter
 * group and a check box per row. The constructor fills three structures on ShareToContactActivity:
 * checkedStates with false for every row, letterPositions mapping each letter to its first row,
 * and sectionLetters holding the letter at each group's first row. ShareToContactSideBarListener
 * reads the last two to jump the list.
 */
package com.eltanix.activity;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eltanix.R;

import java.util.HashMap;
import java.util.List;

final class ShareToContactListAdapter
		extends BaseAdapter {

	final ShareToContactActivity activity;
	private LayoutInflater inflater;
	private List<ContentValues> contacts;

	public
			ShareToContactListAdapter(ShareToContactActivity activity, Context context,
					List<ContentValues> contacts) {
		this.activity = activity;
		// Seeding every index with false lets getView unbox the state without a null check.
		for (int i = 0; i < contacts.size(); i++) {
			this.activity.checkedStates.put(i, false);
		}
		this.inflater = LayoutInflater.from(context);
		this.contacts = contacts;

		this.activity.letterPositions = new HashMap<String, Integer>();
		this.activity.sectionLetters = new String[contacts.size()];
		// A header starts where a row's letter differs from the previous row's; the first row
		// compares with " ". For letters A, A, B this maps A to 0 and B to 2 and leaves
		// sectionLetters[1] null. A letter in two separate runs keeps only its later start.
		for (int i = 0; i < contacts.size(); i++) {
			String currentStr = ShareToContactActivity.getSortLetter(contacts.get(
					i).getAsString("sort_key"));

			String previousStr = (i - 1) >= 0 ? ShareToContactActivity.getSortLetter(contacts.get(
					i - 1).getAsString("sort_key")) : " ";

			if (!previousStr.equals(currentStr)) {
				String name = ShareToContactActivity.getSortLetter(contacts.get(
						i).getAsString("sort_key"));
				this.activity.letterPositions.put(name, Integer.valueOf(i));
				this.activity.sectionLetters[i] = name;
			}
		}
	}

	@Override
	public final int getCount() {
		return contacts.size();
	}

	@Override
	public final Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		ShareContactViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.share_contact_list_item,
					null);
			holder = new ShareContactViewHolder(this, (byte) 0);
			holder.alphaText = (TextView) convertView.findViewById(R.id.alpha);
			holder.nameText = (TextView) convertView.findViewById(R.id.share_contact_name);
			holder.numberText = (TextView) convertView.findViewById(R.id.share_contact_number);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.contactSelect);
			convertView.setTag(holder);
		} else
			holder = (ShareContactViewHolder) convertView.getTag();

		final ContentValues object = contacts.get(position);
		holder.nameText.setText(object.getAsString("name"));
		holder.numberText.setText(object.getAsString("number"));

		String currentStr = ShareToContactActivity.getSortLetter(contacts.get(position).getAsString("sort_key"));
		String previousStr = (position - 1) >= 0 ? ShareToContactActivity.getSortLetter(contacts.get(
				position - 1).getAsString("sort_key")) : " ";
		// Same comparison as in the constructor, so headers appear at exactly the rows recorded in
		// letterPositions; hiding the header otherwise matters because rows are recycled.
		if (!previousStr.equals(currentStr)) {
			holder.alphaText.setVisibility(View.VISIBLE);
			holder.alphaText.setText(currentStr);
		} else {
			holder.alphaText.setVisibility(View.GONE);
		}
		holder.checkBox.setChecked((Boolean) this.activity.checkedStates.get(position));

		return convertView;
	}

}
