/*
 * Lists the strings in SelectDialogActivity.reasons, one text row each, and marks the row at
 * selectedPosition with a grey background while the rest stay white.
 */
package com.eltanix.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltanix.R;

final class SelectDialogAdapter
		extends BaseAdapter {

	final SelectDialogActivity activity;
	/**
	 * Used only to get a LayoutInflater for new rows.
	 */
	private Activity context;

	public SelectDialogAdapter(SelectDialogActivity activity, Activity context) {
		this.activity = activity;
		this.context = context;
	}

	/**
	 * Starts at 0, so the first reason shows as selected until the field is changed; getView only
	 * reads it.
	 */
	int selectedPosition = 0;// 用于识别选中的listItem

	@Override
	public final int getCount() {
		return activity.reasons.length;
	}

	@Override
	public final Object getItem(int position) {
		return activity.reasons[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SelectDialogViewHolder holder;
		if (convertView == null) {
			holder = new SelectDialogViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_textview, null);
			holder.label = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (SelectDialogViewHolder) convertView.getTag();

		}
		holder.label.setText(activity.reasons[position]);
		// 默认第一条，被选中。
		if (position == selectedPosition) {
			// Both branches set a color because a recycled row may still carry the previous row's
			// highlight.
			convertView.setBackgroundColor(0xffcccccc);
		} else {
			convertView.setBackgroundColor(0xFFFFFFFF);
		}
		return convertView;
	}
}
