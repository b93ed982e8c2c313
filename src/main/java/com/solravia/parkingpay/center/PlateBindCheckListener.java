/*
 * Watches the bind switch on one car row of CarManagerActivity's list and sends a bind or unbind
 * request for that row's plate, passing itself to the callback so it can reach the row's position,
 * holder and adapter.
 */
package com.solravia.parkingpay.center;

import android.widget.CompoundButton;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.CarBinding;

class PlateBindCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CarManagerActivity.CarAdapter adapter;
    final CarBinding carRecord;
    final int position;
    final CarManagerActivity.CarAdapter.CarViewHolder holder;

    PlateBindCheckListener(CarManagerActivity.CarAdapter adapter, CarBinding carRecord, int position, CarManagerActivity.CarAdapter.CarViewHolder holder) {
        this.adapter = adapter;
        this.carRecord = carRecord;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The cached bind flag is not touched here; it changes only when the callback reports
        // success.
        if (isChecked) {
            ParkApi.addBindCarNo(this.carRecord.carNo, new BindCallback(this));
        } else {
            ParkApi.removeBindCarNo(this.carRecord.carNo, new UnbindCallback(this));
        }
    }
}
