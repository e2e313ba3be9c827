/*
 * Answers a dialog button with an empty click handler, leaving the activity's region view and
 * cityCode as they were.
 */
package com.eltanix.activity;

import android.content.DialogInterface;

final class PhoneBirthRegionCancelListener implements DialogInterface.OnClickListener {

	final RegisterInputPhoneNumberBirthActivity activity;

	PhoneBirthRegionCancelListener(RegisterInputPhoneNumberBirthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
