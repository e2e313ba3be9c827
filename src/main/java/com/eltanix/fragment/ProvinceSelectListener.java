/*
 * Handles selection in the spinner with id provinces. It looks up a city list in RegionData,
 * installs it as a spinner adapter and then preselects selectedCity in it.
 */
package com.eltanix.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.eltanix.R;
import com.eltanix.region.RegionData;

import java.util.List;

final class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {

	final RecommendFragment fragment;
	Spinner provinceSpinner;
	Spinner citySpinner;
	List<String> cities = null;
	String selectedCity;

	public ProvinceSelectListener(RecommendFragment fragment,
			Spinner provinceSpinner, Spinner citySpinner, String selectedCity) {
		this.fragment = fragment;
		this.provinceSpinner = provinceSpinner;
		this.citySpinner = citySpinner;
		this.selectedCity = selectedCity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapter, View v,
			int position, long id) {
		switch (adapter.getId()) {
		case R.id.provinces:
			// The lookup key is citySpinner's current item, and the list built from it becomes
			// provinceSpinner's adapter.
			String province = citySpinner.getSelectedItem().toString();
			cities = RegionData.provinceCities.get(province);
			ArrayAdapter<Object> cityAdapter = new ArrayAdapter<Object>(
					fragment.homeActivity,
					android.R.layout.simple_spinner_item, cities.toArray());
			cityAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			provinceSpinner.setAdapter(cityAdapter);
			// ArrayAdapter.getPosition gives -1 when selectedCity is not in the list.
			provinceSpinner.setSelection(cityAdapter
					.getPosition(selectedCity));
		// Selections in any other spinner are ignored.
		default:
			break;
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
