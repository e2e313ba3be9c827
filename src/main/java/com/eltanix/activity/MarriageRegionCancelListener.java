/*
 * Negative-button listener for the region dialog; it does nothing itself, so cityCode and the city
 * view keep their values.
 */
package com.eltanix.activity;

import android.content.DialogInterface;

final class MarriageRegionCancelListener
	implements DialogInterface.OnClickListener
{

	final ProfileModifyMarriageActivity activity;

	MarriageRegionCancelListener(ProfileModifyMarriageActivity profilemodifymarriageactivity)
	{
		activity = profilemodifymarriageactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
	}
}
