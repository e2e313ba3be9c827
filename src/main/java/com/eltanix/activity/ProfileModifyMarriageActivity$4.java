package com.eltanix.activity;

import android.content.DialogInterface;

final class ProfileModifyMarriageActivity$4
	implements DialogInterface.OnClickListener
{

	final ProfileModifyMarriageActivity activity;

	ProfileModifyMarriageActivity$4(ProfileModifyMarriageActivity profilemodifymarriageactivity)
	{
		activity = profilemodifymarriageactivity;
	}

	/**
	 * Cancel only closes the age dialog and leaves minAge and maxAge unchanged.
	 */
	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.cancel();
	}
}
