/*
 * Repopulates the city spinner whenever a province is picked, by looking up the chosen province in
 * RegionData.provinceCities and then reselecting selectedCity in the new list. Selections from any
 * view other than R.id.provinces are ignored.
 */
package com.eltanix.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.eltanix.R;
import com.eltanix.region.RegionData;

import java.util.List;

final class ProvinceSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ModifyActivity activity;
    
    List<String> cities = null;
    Spinner citySpinner;
    Spinner provinceSpinner;
    String selectedCity;

    public ProvinceSpinnerListener(ModifyActivity activity, Spinner citySpinner, Spinner provinceSpinner, String selectedCity) { 
        this.activity = activity;
        this.citySpinner  = citySpinner;
        this.provinceSpinner = provinceSpinner;
        this.selectedCity = selectedCity;
    }

    @SuppressWarnings("unchecked")
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long provinceid) {

        //选项改变时，查询城市的项目
        switch (arg0.getId()) {
            case R.id.provinces:
                // The key is the province spinner's selected item text, not the position or id
                // passed in, so the map must be keyed by the names as displayed.
                cities = RegionData.provinceCities.get(provinceSpinner.getSelectedItem().toString());
                ArrayAdapter adapter = new ArrayAdapter<>(activity,
                        android.R.layout.simple_spinner_item, cities.toArray());
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                citySpinner.setAdapter(adapter);
                // selectedCity is fixed at construction, so the same city is sought again every
                // time the province changes.
                citySpinner.setSelection(adapter.getPosition(selectedCity));
                break;
        }
    }

    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
