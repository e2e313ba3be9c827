/*
 * Refills the registration screen's city spinner from RegionData.provinceCities whenever the
 * provinces spinner changes, then tries to select the city given at construction.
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

final class RegisterProvinceListener implements OnItemSelectedListener {
	final RegisterActivity activity;
	List<String> cities;
	Spinner citySpinner,provinceSpinner;
	String selectedCity;
	public RegisterProvinceListener(RegisterActivity activity,Spinner citySpinner,Spinner provinceSpinner,String selectedCity) {
		this.activity=activity;
		cities=null;
		this.citySpinner=citySpinner;
		this.provinceSpinner=provinceSpinner;
		this.selectedCity=selectedCity;
	}
	public void onItemSelected(AdapterView arg0, View arg1, int arg2,long arg3) {
		switch (arg0.getId()) {
		case R.id.provinces:
			// Requires the selected province label to be a key of provinceCities.
			cities = RegionData.provinceCities.get(provinceSpinner.getSelectedItem().toString());
			ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(
					activity, android.R.layout.simple_spinner_item, cities
							.toArray());
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			citySpinner.setAdapter(adapter);
			// selectedCity is fixed, so every province change looks it up again.
			// ArrayAdapter.getPosition compares with equals and returns -1 when the new list lacks
			// that city.
			citySpinner.setSelection(adapter.getPosition(selectedCity));
			break;
		}
	}

	public void onNothingSelected(AdapterView arg0) {

	}
}
