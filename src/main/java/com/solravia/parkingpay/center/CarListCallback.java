/*
 * Applies the car list response for CarManagerActivity. Both list sections are shown whatever the
 * outcome, and on success code 0 the activity's cars are replaced by the cached CarBinding list
 * and its adapter redrawn.
 */
package com.solravia.parkingpay.center;

import android.view.View;

import org.json.JSONObject;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.CarBinding;

class CarListCallback extends ParkApi.ApiCallback {
    final CarManagerActivity activity;

    CarListCallback(CarManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response, int code) {
        if (code == 0) {
            activity.myCarView.setVisibility(View.VISIBLE);
            activity.carListView.setVisibility(View.VISIBLE);
            activity.cars = CarBinding.getAll();
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(String errorMessage, int code) {
        activity.myCarView.setVisibility(View.VISIBLE);
        activity.carListView.setVisibility(View.VISIBLE);
        // Codes 0 and 4 fail without a message; any other code goes to reportFailure.
        if (code != 4 && code != 0) {
            reportFailure(errorMessage, code);
        }
    }
}
