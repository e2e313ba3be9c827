/*
 * Positive-button listener for the preferred-age dialog: reads both spinners, stores the two ages
 * on the activity in ascending order and shows the range in its age view.
 */
package com.eltanix.activity;

import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TextView;

final class MarriageAgeConfirmListener
	implements DialogInterface.OnClickListener
{

	final ProfileModifyMarriageActivity activity;
	final Spinner spinner;
	final Spinner spinner1;

	MarriageAgeConfirmListener(ProfileModifyMarriageActivity profilemodifymarriageactivity, Spinner spinner2, Spinner spinner3)
	{
		activity = profilemodifymarriageactivity;
		spinner = spinner2;
		spinner1 = spinner3;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		// Keeps only the first two characters of each item, so every entry must start with a
		// two-digit age; an item beginning "25" yields "25".
		activity.minAge = spinner.getSelectedItem().toString().substring(0, 2);
		activity.maxAge = spinner1.getSelectedItem().toString().substring(0, 2);
		// Compared as integers and swapped when reversed, so picks of 30 and 25 become min 25, max
		// 30.
		if (Integer.parseInt(activity.minAge) > Integer.parseInt(activity.maxAge))
		{
			String s = activity.minAge;
			activity.minAge = activity.maxAge;
			activity.maxAge = s;
		}
		TextView textview = activity.ageView;
		StringBuilder stringbuilder = new StringBuilder();
		String s1 = activity.minAge;
		StringBuilder stringbuilder1 = stringbuilder.append(s1).append("\u5C81-");
		String s2 = activity.maxAge;
		String s3 = stringbuilder1.append(s2).append("\u5C81").toString();
		textview.setText(s3);
	}
}
