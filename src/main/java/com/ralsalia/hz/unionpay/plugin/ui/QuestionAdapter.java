/*
 * Feeds the security question strings to a list. Each row is drawn as a newly inflated TextView
 * with a fixed height and centred text, not as the default item view.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/*
 * 安全问题列表的适配器
 */
final class QuestionAdapter extends ArrayAdapter<Object> {
	private String[] options;

	public QuestionAdapter(SecurityQuestionPicker owner, Context context,
			int textViewResourceId, String[] objects) {
		super(context, android.R.layout.simple_spinner_item, objects);
		options = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Any failure, such as a context that is not an Activity, falls back to the default view
		// built above.
		try {
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			TextView displayText = (TextView) inflater.inflate(
					android.R.layout.simple_spinner_item, parent, false);
			// Row height is 30 times UiConstants.scale pixels, e.g. 45 at scale 1.5.
			displayText.setHeight((int) (30 * UiConstants.scale));
			displayText.setGravity(Gravity.CENTER_VERTICAL);
			displayText.setText(options[position]);
			displayText.setTextSize(18);
			return displayText;
		} catch (Exception e) {
		}
		return view;
	}
}
