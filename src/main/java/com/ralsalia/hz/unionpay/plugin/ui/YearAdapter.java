/*
 * Supplies the year buttons for YearPickerPopup's grid. It holds six consecutive years starting at
 * the current calendar year. Each is drawn as a button, and for the year equal to the popup's
 * selectedYear the pressed and normal backgrounds are swapped. A click on a button goes to a
 * DismissMessageListener built with this adapter and that year.
 */
package com.ralsalia.hz.unionpay.plugin.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.Calendar;

/**
 * 纪录年份信息
 */
public final class YearAdapter extends BaseAdapter {

	private String[] years;
	private LayoutParams cellLayoutParams;
	YearPickerPopup yearPopup;
	private Context mContext;

	public YearAdapter(YearPickerPopup parent, Context context) {
		yearPopup = parent;
		// Each cell is tallHeight wide and mediumHeight tall, both taken from the popup's
		// ButtonDimens.
		cellLayoutParams = new LayoutParams(parent.sizes.tallHeight,
				parent.sizes.mediumHeight);
		years = new String[6];
		mContext = context;

		// With a current year Y the entries are "Y" through "Y+5". They are computed once here, so
		// the list stays the same for the adapter's lifetime.
		int startYear = Calendar.getInstance().get(Calendar.YEAR);
		for (int i = 0; i < 6; i++) {
			years[i] = String.valueOf(startYear + i);
		}
	}

	public int getCount() {
		return years.length;
	}

	public Object getItem(int position) {
		return years[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Context de = this.mContext;
		// A new Button is made on every call; convertView is not reused.
		Button button = new Button(de);
		button.setLayoutParams(cellLayoutParams);
		button.setPadding(0, 0, 0, 0);
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_pressed },
				UserInfoView.loadNinePatch(de, "button_2_h.9.png"));
		background.addState(new int[] {}, UserInfoView.loadNinePatch(de,
				"button_2.9.png"));
		button.setBackgroundDrawable(background);

		String year = years[position];
		button.setText(year);

		// The match is a string comparison, so selectedYear must be in the same four-digit text
		// form. A null selectedYear highlights nothing.
		if (year != null && year.equals(yearPopup.selectedYear)) {
			button.setTextColor(Color.WHITE);
			StateListDrawable selectedBackground = new StateListDrawable();
			selectedBackground.addState(
					new int[] { android.R.attr.state_pressed },
					UserInfoView.loadNinePatch(de, "button_2.9.png"));
			selectedBackground.addState(new int[] {}, UserInfoView
					.loadNinePatch(de, "button_2_h.9.png"));
			button.setBackgroundDrawable(selectedBackground);
		}

		button.setOnClickListener(new DismissMessageListener(this, year));

		return button;
	}
}
