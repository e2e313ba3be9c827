package com.eltanix.customview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * A date picker for the birthday that takes and hands back the date as the profile shows it:
 * months count from 1 and the result is the text "year-month-day".
 */
public class BirthdayPickerDialog extends DatePickerDialog {

	public BirthdayPickerDialog(Context context, final DateChangeListener listener, int year, int month,
			int dayOfMonth) {
		super(context, new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int y, int monthOfYear, int d) {
				listener.onDateChanged(y + "-" + (monthOfYear + 1) + "-" + d);
			}
		}, year, month - 1, dayOfMonth);
	}
}
