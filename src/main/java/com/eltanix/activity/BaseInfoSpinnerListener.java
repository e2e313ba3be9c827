/*
 * Keeps the city spinner of ProfileModifyBaseinfoActivity in step with its province spinner,
 * reloading cities from RegionData.provinceCities on each province change.
 */
package com.eltanix.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.eltanix.R;
import com.eltanix.region.RegionData;

import java.util.List;

final class BaseInfoSpinnerListener implements OnItemSelectedListener {
	final ProfileModifyBaseinfoActivity activity;
	List<String> cities;
	Spinner citySpinner,provinceSpinner;
	public BaseInfoSpinnerListener(ProfileModifyBaseinfoActivity activity,Spinner citySpinner,Spinner provinceSpinner) {
		this.activity=activity;
		cities=null;
		this.citySpinner=citySpinner;
		this.provinceSpinner=provinceSpinner;
	}
	public void onItemSelected(AdapterView arg0, View arg1, int arg2,long arg3) {
		// Only a selection on the provinces spinner reaches the refill, and any other id falls
		// through.
		switch (arg0.getId()) {
		case R.id.provinces:
			// The selected province text must be a key of provinceCities. Swapping in a fresh
			// adapter drops the previous city choice.
			cities = RegionData.provinceCities.get(provinceSpinner.getSelectedItem().toString());
			ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(
					activity, android.R.layout.simple_spinner_item, cities
							.toArray());
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			citySpinner.setAdapter(adapter);
			break;
		}
	}

	public void onNothingSelected(AdapterView arg0) {

	}
}
