/*
 * Handles a province tap by rebuilding the city list from only the city names whose rule belongs
 * to that province.
 */
package com.solravia.parkingpay.server;

import android.view.View;
import android.widget.AdapterView;

import com.solravia.parkingpay.model.PlateRule;

class CitySelectItemClickListener implements AdapterView.OnItemClickListener {
    final CitySelectActivity activity;

    CitySelectItemClickListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View childView, int position, long id) {
        // Clearing first keeps cities from an earlier tap out of the new list.
        activity.cities.clear();
        activity.selectedProvince = position;
        activity.provinceAdapter.notifyDataSetChanged();

        // The city list stays hidden until the first province is picked.
        if (activity.cityListView.getVisibility() == View.GONE) {
            activity.cityListView.setVisibility(View.VISIBLE);
        }
        // 更新地级市列表
        for (PlateRule r : activity.allCities) {
            // Example: tapping position 2 keeps only rules whose province equals provinces.get(2).
            // Each rule's province must be non-null, because equals is called on it.
            if (r.province.equals(activity.provinces.get(position))) {
                activity.cities.add(r.name);
            }
        }

        activity.cityAdapter.notifyDataSetChanged();
    }
}
