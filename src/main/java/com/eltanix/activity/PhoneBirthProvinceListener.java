/*
 * Reloads the city spinner of the phone and birth entry screen whenever a province is picked,
 * using RegionData.provinceCities, then tries to select the city given at construction.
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
 * 手机号生日录入界面 选择城市的下拉菜单 监听
 */
final class PhoneBirthProvinceListener
		implements AdapterView.OnItemSelectedListener {

	final RegisterInputPhoneNumberBirthActivity activity;
	Spinner citySpinner = null;
	Spinner provinceSpinner = null;
	List<String> cities = null;
	String selectedCity = null;

	public PhoneBirthProvinceListener(
			RegisterInputPhoneNumberBirthActivity activity, Spinner citySpinner,
			Spinner provinceSpinner, String selectedCity) {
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
				// The province's display text is the lookup key; every province listed must have
				// an entry, since a missing one gives null and toArray throws.
				cities = RegionData.provinceCities.get(provinceSpinner.getSelectedItem().toString());
				ArrayAdapter<Object> cityAdapter = new ArrayAdapter<Object>(
						activity, android.R.layout.simple_spinner_item,
						cities.toArray());
				cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				citySpinner.setAdapter(cityAdapter);
				// This listener never reassigns selectedCity, so any province change aims at that
				// one city again.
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
