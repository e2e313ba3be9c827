/*
 * Records the sex choice from ModifyActivity's radio group in defaultSexCode: "1" for the man
 * button, "0" for the women button; any other checked id leaves the previous code unchanged.
 */
package com.eltanix.activity;

import android.widget.RadioGroup;

import com.eltanix.R;

final class SexRadioListener2 implements RadioGroup.OnCheckedChangeListener {
    final ModifyActivity activity;

    private SexRadioListener2(ModifyActivity activity) {
        this.activity = activity;
    }

    SexRadioListener2(ModifyActivity activity, byte unused) {
        this(activity);
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.register_info_sex_man) {
            activity.defaultSexCode = "1";
        } else if (checkedId == R.id.register_info_sex_women) {
            activity.defaultSexCode = "0";
        }
    }
}
