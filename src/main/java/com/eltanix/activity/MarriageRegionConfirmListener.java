/*
 * Positive-button listener for the region dialog: joins the province and city selections for
 * display and looks up the matching region code, storing it in the activity's cityCode.
 */
package com.eltanix.activity;

import android.content.DialogInterface;
import android.widget.Spinner;

import com.eltanix.util.PhoneCodeProvider;

final class MarriageRegionConfirmListener
	implements DialogInterface.OnClickListener
{

	final ProfileModifyMarriageActivity activity;
	final Spinner spinner;
	final Spinner spinner1;

	MarriageRegionConfirmListener(ProfileModifyMarriageActivity profilemodifymarriageactivity, Spinner spinner2, Spinner spinner3)
	{
		activity = profilemodifymarriageactivity;
		spinner = spinner2;
		spinner1 = spinner3;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		String s = spinner.getSelectedItem().toString();
		String s1 = spinner1.getSelectedItem().toString();
		// Text has the form "province,city"; when both selections are empty strings the result is
		// just "," and a fixed default region text replaces it.
		String s2 = (new StringBuilder()).append(s).append(",").append(s1).toString();
		if ("".equals(s2) || ",".equals(s2))
		{
			s2 = "\u5317\u4EAC\u5E02,\u4E1C\u57CE\u533A";
		}
		PhoneCodeProvider phonecodeprovider = new PhoneCodeProvider(activity.getApplicationContext());

		try
		{
			// A city selection equal to this fixed value looks up by province alone; any other
			// city looks up by province and city.
			if ("\u4E0D\u9650".equals(s1))
				activity.cityCode = phonecodeprovider.queryCode("\u4E2D\u56FD", s);
			else
				activity.cityCode = phonecodeprovider.queryCodeByKey("\u4E2D\u56FD", s, s1);
		}
		catch (Exception exception)
		{
			// Any lookup failure falls back to this fixed code; the view is still updated below.
			activity.cityCode = "861101";
			exception.printStackTrace();
		}
		activity.cityView.setText(s2);
	}
}
