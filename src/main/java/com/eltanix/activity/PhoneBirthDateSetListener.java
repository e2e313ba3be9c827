/*
 * Handles the date chosen in a date picker by clamping it to a fixed birth-date window, then
 * writing a display form and a zero-padded form onto the activity. A pick outside the window is
 * replaced by the nearer boundary date and announced with a toast.
 */
package com.eltanix.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.eltanix.util.CommonUtils;

import java.util.Calendar;
import java.util.Date;

final class PhoneBirthDateSetListener implements DatePickerDialog.OnDateSetListener {

	final RegisterInputPhoneNumberBirthActivity activity;

	PhoneBirthDateSetListener(RegisterInputPhoneNumberBirthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		String m, d;
		// A year whose decimal form is not four digits is rejected with a toast, and nothing on
		// the activity changes.
		if (("" + year).length() != 4) {
			CommonUtils.showShortToast("获取年份不正确，请重试", activity.getApplicationContext());
		} else {
			String choiceDate = year + "-" + (month + 1) + "-" + day;
			Calendar choiceDateCal = Calendar.getInstance();
			choiceDateCal.setTime(new Date(year, month + 1, day));
			Calendar minDate = Calendar.getInstance();
			minDate.setTime(new Date(1941, 1, 1));
			Calendar maxDate = Calendar.getInstance();
			maxDate.setTime(new Date(1995, 12, 31));
			if (choiceDateCal.before(minDate)) {
				activity.birthday = "1941-01-01";
				activity.birthdayView.setText("1941-1-1");
				CommonUtils.showShortToast("最小日期为:1941-01-01", activity.getApplicationContext());
			} else if (choiceDateCal.after(maxDate)) {
				activity.birthday = "1995-12-31";
				activity.birthdayView.setText("1995-12-31");
				CommonUtils.showShortToast("最大日期为:1995-12-31", activity.getApplicationContext());
			} else {
				activity.birthdayView.setText(choiceDate);
				// DatePicker months are zero-based, so year 1990, month 2, day 5 shows "1990-3-5"
				// and stores the birthday as "1990-03-05".
				m = (month + 1) <= 9 ? "0" + (month + 1) : "" + (month + 1);
				d = day <= 9 ? "0" + day : "" + day;
				activity.birthday = (year + "-" + m + "-" + d);
				String str = "设置后的时间:" + activity.birthday;
				CommonUtils.placeholderA();
			}
		}
	}
}
