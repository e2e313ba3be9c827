/*
 * Shows the activity's contacts as rows with a name, a number with hyphens removed and a checkbox.
 * The adapter reads contacts and checkedStates straight from the activity, so its row count
 * follows that list. The constructor seeds each position as unchecked, which means contacts must
 * be loaded before the adapter is built.
 */
package com.eltanix.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eltanix.R;
import com.eltanix.entitypojo.NameValue;

public final class ContactListAdapter extends BaseAdapter {

	private ContactViewHolder holder;
	private LayoutInflater inflater;
	final ShowAddressBookActivity activity;

	public ContactListAdapter(ShowAddressBookActivity thisactivity, Context context) {
		this.activity = thisactivity;
		this.inflater = LayoutInflater.from(context);
		// Each index from 0 to size-1 gets false, and getView reads these entries back by
		// position.
		for (int i = 0; i < activity.contacts.size(); ++i) {
			activity.checkedStates.put(i, false);
		}
	}

	@Override
	public final int getCount() {
		return activity.contacts.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.contacts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// Rows are inflated only when no recycled view is supplied. The holder is kept as the
		// view's tag, so recycled rows skip the findViewById lookups.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.select_contact_item,
					null);
			holder = new ContactViewHolder();
			// fill in holder
			holder.name = (TextView) convertView
					.findViewById(R.id.contactName);
			holder.mobile = (TextView) convertView
					.findViewById(R.id.contactMobile);
			holder.name.setSelected(true);
			holder.mobile.setSelected(true);
			holder.select = (CheckBox) convertView
					.findViewById(R.id.contactSelect);

			convertView.setTag(holder);
		} else {
			// fill the holder with the current values, which are going to be
			// reset right below
			holder = (ContactViewHolder) convertView.getTag();
		}
		// Update or reset the values of the cell
		holder.name.setText(((NameValue)getItem(position)).getName());
		
		// Example: a value of 1-2-3 is shown as 123.
		if ((((NameValue)getItem(position)).getValue() != null)) {
			// strip the mobile number format
			holder.mobile
				.setText((((NameValue)getItem(position)).getValue()).replace("-",""));
		}
		holder.select.setChecked((Boolean) activity.checkedStates.get(position));
		return convertView;

	}

}
