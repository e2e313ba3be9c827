/*
 * Positive-button listener for the preferred-height dialog: reads both spinners, stores the two
 * heights on the activity in ascending order and writes the range to its height view.
 */
package com.eltanix.activity;

import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TextView;

final class MarriageHeightConfirmListener
	implements DialogInterface.OnClickListener
{

	final ProfileModifyMarriageActivity activity;
	final Spinner spinner;
	final Spinner spinner1;

	MarriageHeightConfirmListener(ProfileModifyMarriageActivity profilemodifymarriageactivity, Spinner spinner2, Spinner spinner3)
	{
		activity = profilemodifymarriageactivity;
		spinner = spinner2;
		spinner1 = spinner3;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		// Takes the first three characters, so each entry must start with a three-digit height; an
		// item beginning "170" yields "170".
		activity.minHeight = spinner.getSelectedItem().toString().substring(0, 3);
		activity.maxHeight = spinner1.getSelectedItem().toString().substring(0, 3);
		// Compared as integers, so picks of 180 and 160 are swapped to min 160, max 180 before
		// display.
		if (Integer.parseInt(activity.minHeight) > Integer.parseInt(activity.maxHeight))
		{
			String s = activity.minHeight;
			activity.minHeight = activity.maxHeight;
			activity.maxHeight = s;
		}
		TextView textview = activity.heightView;
		StringBuilder stringbuilder = new StringBuilder();
		String s1 = activity.minHeight;
		StringBuilder stringbuilder1 = stringbuilder.append(s1).append("\u5398\u7C73-");
		String s2 = activity.maxHeight;
		String s3 = stringbuilder1.append(s2).append("\u5398\u7C73").toString();
		textview.setText(s3);
	}
}
