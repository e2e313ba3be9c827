/*
 * Refills the city spinner of SearchActivity when its province spinner changes, using
 * RegionData.provinceCities, and reselects the city from the second entry of the values given at
 * construction.
 */
package com.eltanix.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.eltanix.R;
import com.eltanix.region.RegionData;

import java.util.List;

final class SearchProvinceListener
		implements AdapterView.OnItemSelectedListener {

	final SearchActivity activity;

	Spinner citySpinner = null;
	Spinner provinceSpinner = null;
	List<String> cities = null;
	/**
	 * Only index 1 is read here, as the city to reselect; index 0 is not used by this listener.
	 */
	String[] selectedValues = null;

	public
			SearchProvinceListener(SearchActivity activity, Spinner citySpinner,
					Spinner provinceSpinner, String[] selectedValues) {
		this.activity = activity;
		cities = null;
		this.selectedValues = selectedValues;
		this.citySpinner = citySpinner;
		this.provinceSpinner = provinceSpinner;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view, int position,
			long id) {
		switch (adapterView.getId()) {
			case R.id.provinces :
				// Districts come from RegionData by province text. An unknown province gives null
				// and toArray throws.
				cities = RegionData.provinceCities.get(provinceSpinner.getSelectedItem().toString());
				// The adapter is built from the static SearchActivity.context, not from the
				// activity field.
				ArrayAdapter<Object> cityAdapter = new ArrayAdapter<Object>(
						SearchActivity.context,
						android.R.layout.simple_spinner_item, cities.toArray());
				cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				citySpinner.setAdapter(cityAdapter);
				// The city is reselected only when the array has at least two entries and index 1
				// is not empty; otherwise no selection is set here.
				if (selectedValues != null && selectedValues.length > 1) {
					if (!selectedValues[1].equals("")) {
						citySpinner.setSelection(cityAdapter.getPosition(selectedValues[1]));
					}
				}
				break;
			default :
				break;
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
