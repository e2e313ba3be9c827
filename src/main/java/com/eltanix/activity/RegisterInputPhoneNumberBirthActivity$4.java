package com.eltanix.activity;

import android.content.DialogInterface;

final class RegisterInputPhoneNumberBirthActivity$4 implements DialogInterface.OnClickListener {

	final RegisterInputPhoneNumberBirthActivity activity;

	RegisterInputPhoneNumberBirthActivity$4(RegisterInputPhoneNumberBirthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
