/*
 * Loads the city rule list for violation checks, caches it, builds the province name list and then
 * shows or fetches the user's plates.
 */
package com.solravia.parkingpay.server;

import android.content.SharedPreferences;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.CarBinding;
import com.solravia.parkingpay.model.PlateRule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CheckCityListCallback extends ParkApi.ApiCallback {
    final CheckActivity activity;

    CheckCityListCallback(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject resultJSONObject, int status) {
        if (status == 0 && resultJSONObject != null) {
            try {
                // Each entry in "Data" is parsed and appended to the shared PlateRule.getAll()
                // list. The raw array is also saved under "citylist"; commit() writes it
                // synchronously.
                JSONArray array = resultJSONObject.getJSONArray("Data");
                for (int i = 0; i < array.length(); i++) {
                    PlateRule rule = PlateRule.fromJson(array
                            .getJSONObject(i));
                    PlateRule.getAll().add(rule);
                }
                SharedPreferences.Editor e = activity.prefs.edit();
                e.putString("citylist", array.toString());
                e.commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.cities = PlateRule.getAll();
            // Provinces are added only once each, so several cities in one province give a single
            // entry.
            for (PlateRule city : activity.cities) {
                if (!activity.cityNames.contains(city.province)) {
                    activity.cityNames.add(city.province);
                }
            }
            // Cached bindings are shown at once. With none cached, the plate list is requested and
            // carNoCallback continues from there.
            if (CarBinding.getAll().size() > 0) {
                activity.updateCarNoView();
            } else {
                ParkApi.getCarNoList(activity.carNoCallback, activity.context);
            }
        }
    }

    @Override
    public void onFailure(String errMsg, int status) {
        if (status != 0) {
            reportFailure(errMsg, status);
        }
    }
}
