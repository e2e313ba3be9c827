/*
 * Writes the registration screen's gender code when the sex radio group changes: "1" for the man
 * button, "0" for the women button; other ids keep the earlier value.
 */
package com.eltanix.activity;

import android.widget.RadioGroup;

import com.eltanix.R;

/**
 * 注册信息 录入 RadioGroup  监听
 */
final class RegisterInputAgeSexListener
		implements RadioGroup.OnCheckedChangeListener {

	final RegisterInputAgeActivity activity;

	private RegisterInputAgeSexListener(RegisterInputAgeActivity activity) {
		this.activity = activity;
	}

	RegisterInputAgeSexListener(RegisterInputAgeActivity activity, byte b) {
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
