/*
 * Closes the dialog on a button click through cancel, so any cancel listener attached to that
 * dialog also runs.
 */
package com.eltanix.activity;

import android.content.DialogInterface;

final class PhoneBirthRegisteredOkListener implements DialogInterface.OnClickListener {

	final RegisterInputPhoneNumberBirthActivity activity;

	PhoneBirthRegisteredOkListener(RegisterInputPhoneNumberBirthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
