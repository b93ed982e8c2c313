/*
 * Deletes one car row: it removes the entry from the cached CarBinding list, refreshes
 * CarManagerActivity's list, then asks the server to remove the plate without a callback.
 */
package com.solravia.parkingpay.center;

import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.CarBinding;

class RemoveCarClickListener implements View.OnClickListener {
    final CarManagerActivity.CarAdapter adapter;
    final int position;
    final CarBinding carRecord;

    RemoveCarClickListener(CarManagerActivity.CarAdapter adapter, int position, CarBinding carRecord) {
        this.adapter = adapter;
        this.position = position;
        this.carRecord = carRecord;
    }

    @Override
    public void onClick(View view) {
        CarBinding.getAll().remove(this.position);

        adapter.activity.cars = CarBinding.getAll();
        // With no cars left, the manage mode goes back to 0 and the button gets its fixed label
        // again.
        if (adapter.activity.cars.size() == 0) {
            adapter.activity.editMode = 0;
            adapter.activity.manageButton.setText("管理");
        }
        adapter.activity.adapter.notifyDataSetChanged();

        ParkApi.removeCarNo(carRecord.carNo);
    }
}
