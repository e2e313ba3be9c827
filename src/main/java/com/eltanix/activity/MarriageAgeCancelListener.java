/*
 * Negative-button listener for the preferred-age dialog: cancelling closes the dialog and leaves
 * the activity's stored age range as it was.
 */
package com.eltanix.activity;

import android.content.DialogInterface;

final class MarriageAgeCancelListener
	implements DialogInterface.OnClickListener
{

	final ProfileModifyMarriageActivity activity;

	MarriageAgeCancelListener(ProfileModifyMarriageActivity profilemodifymarriageactivity)
	{
		activity = profilemodifymarriageactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.cancel();
	}
}
