/*
 * Negative-button listener for the preferred-height dialog: cancelling closes the dialog and
 * leaves the activity's stored height range unchanged.
 */
package com.eltanix.activity;

import android.content.DialogInterface;

final class MarriageHeightCancelListener
	implements DialogInterface.OnClickListener
{

	final ProfileModifyMarriageActivity activity;

	MarriageHeightCancelListener(ProfileModifyMarriageActivity profilemodifymarriageactivity)
	{
		activity = profilemodifymarriageactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.cancel();
	}
}
