package com.eltanix.customview;

/** Receives the date picked in a BirthdayPickerDialog, as "year-month-day" (month from 1). */
public interface DateChangeListener {
	void onDateChanged(String date);
}
