/*
 * Stores the chosen sex on the phone and birth entry activity as a code string: the man button
 * gives "1", the women button "0", and any other id leaves gender unchanged.
 */
package com.eltanix.activity;

import android.widget.RadioGroup;

import com.eltanix.R;

final class PhoneBirthSexListener
		implements RadioGroup.OnCheckedChangeListener {

	final RegisterInputPhoneNumberBirthActivity activity;

	private PhoneBirthSexListener(
			RegisterInputPhoneNumberBirthActivity activity) {
		this.activity = activity;
	}

	PhoneBirthSexListener(RegisterInputPhoneNumberBirthActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.register_info_sex_man) {
			activity.gender = "1"; // 1代表男
		} else if (checkedId == R.id.register_info_sex_women) {
			activity.gender = "0"; // 0代表女
		}

	}

}
