/*
 * Reloads the city spinner on the registration info screen each time a province is picked, taking
 * the list from RegionData.provinceCities and trying to select the city passed to the constructor.
 */
package com.eltanix.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.eltanix.R;
import com.eltanix.region.RegionData;

import java.util.List;

/**
 * 注册信息录入界面 选择城市的下拉菜单 监听
 */
final class RegisterInputAgeProvinceListener
		implements AdapterView.OnItemSelectedListener {

	final RegisterInputAgeActivity activity;
	Spinner citySpinner = null;
	Spinner provinceSpinner = null;
	List<String> cities = null;
	String selectedCity = null;

	public RegisterInputAgeProvinceListener(RegisterInputAgeActivity activity,
			Spinner citySpinner, Spinner provinceSpinner, String selectedCity) {
		this.activity = activity;
		cities = null;
		this.citySpinner = citySpinner;
		this.provinceSpinner = provinceSpinner;
		this.selectedCity = selectedCity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view, int position,
			long id) {
		switch (adapterView.getId()) {
			case R.id.provinces :
				// The lookup key is the province's display text, so each province item must have a
				// matching entry; a missing one yields null and toArray would throw.
				cities = RegionData.provinceCities.get(provinceSpinner.getSelectedItem().toString());
				ArrayAdapter<Object> cityAdapter = new ArrayAdapter<Object>(
						activity, android.R.layout.simple_spinner_item,
						cities.toArray());
				cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				citySpinner.setAdapter(cityAdapter);
				// This listener never reassigns selectedCity, so each province change tries to
				// select that same city again.
				citySpinner.setSelection(cityAdapter.getPosition(selectedCity));
				break;
			default :
				break;
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {

	}
}
