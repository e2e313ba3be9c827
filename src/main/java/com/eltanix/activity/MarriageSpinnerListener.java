/*
 * Reloads the city spinner of ProfileModifyMarriageActivity from RegionData.provinceCities every
 * time the province spinner's selection changes.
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

final class MarriageSpinnerListener implements OnItemSelectedListener {
	final ProfileModifyMarriageActivity activity;
	List<String> cities;
	Spinner citySpinner,provinceSpinner;
	public MarriageSpinnerListener(ProfileModifyMarriageActivity activity,Spinner citySpinner,Spinner provinceSpinner) {
		this.activity=activity;
		cities=null;
		this.citySpinner=citySpinner;
		this.provinceSpinner=provinceSpinner;
	}
	public void onItemSelected(AdapterView arg0, View arg1, int arg2,long arg3) {
		// Reacts only to the view with id provinces, so other spinners sharing this listener do
		// nothing.
		switch (arg0.getId()) {
		case R.id.provinces:
			// Expects the province label to be present in provinceCities. Setting a new adapter
			// discards whatever city was selected before.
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
