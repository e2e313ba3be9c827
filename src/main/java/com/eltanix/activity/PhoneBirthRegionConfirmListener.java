/*
 * Applies the province and city chosen in two spinners once the dialog is confirmed. It shows them
 * joined as "province,city" and looks up the matching city code.
 */
package com.eltanix.activity;

import android.content.DialogInterface;
import android.widget.Spinner;

import com.eltanix.util.CommonUtils;
import com.eltanix.util.PhoneCodeProvider;

final class PhoneBirthRegionConfirmListener implements DialogInterface.OnClickListener {

	final RegisterInputPhoneNumberBirthActivity activity;
	final Spinner provinceSpinner;
	final Spinner citySpinner;

	PhoneBirthRegionConfirmListener(RegisterInputPhoneNumberBirthActivity activity, Spinner pSpinner, Spinner cSpinner) {
		this.activity = activity;
		provinceSpinner = pSpinner;
		citySpinner = cSpinner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String province = provinceSpinner.getSelectedItem().toString();
		String city = citySpinner.getSelectedItem().toString();
		String region = province + "," + city;
		// When both selections are empty the text is just ",", so a default region is shown
		// instead; the code lookup still uses the raw selections.
		if ("".equals(region) || ",".equals(region)) {
			region = "北京市,东城区";
		}
		activity.regionView.setText(region);
		try {
			PhoneCodeProvider cs = new PhoneCodeProvider(activity.getApplicationContext());
			activity.cityCode = cs.queryCodeByKey("中国", province, city);
		} catch (Exception e) {
			// Any failure in the lookup leaves a fixed default city code.
			activity.cityCode = "861101";
			e.printStackTrace();
		}
		String str = "---city----->" + activity.cityCode;
		CommonUtils.placeholderA();

	}
}
