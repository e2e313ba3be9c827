/*
 * Records the registration gender on the activity as "1" for the man button and "0" for the woman
 * button. Any other checked id leaves gender unchanged.
 */
package com.eltanix.activity;

import android.widget.RadioGroup;

import com.eltanix.R;

final class SexRadioListener implements RadioGroup.OnCheckedChangeListener {
	final RegisterActivity activity;
	SexRadioListener(RegisterActivity activity){
		this.activity=activity;
	}
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId == R.id.register_info_sex_man){
			activity.gender = "1";
		}else if(checkedId == R.id.register_info_sex_women){
			activity.gender = "0";
		}
	}
}
