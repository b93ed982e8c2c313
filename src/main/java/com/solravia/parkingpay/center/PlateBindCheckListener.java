package com.solravia.parkingpay.center;

import android.widget.CompoundButton;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.CarBinding;

/**
 * Sends a bind or unbind request when a row's switch is toggled.
 */
class PlateBindCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CarManagerActivity.CarAdapter adapter;
    final CarBinding carRecord;
    final int position;
    /**
     * Kept so a failed bind can turn the switch back off.
     */
    final CarManagerActivity.CarAdapter.CarViewHolder holder;

    PlateBindCheckListener(CarManagerActivity.CarAdapter adapter, CarBinding carBindingCarRecord, int i, CarManagerActivity.CarAdapter.CarViewHolder carViewHolder) {
        this.adapter = adapter;
        this.carRecord = carBindingCarRecord;
        this.position = i;
        this.holder = carViewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Checked means bind, unchecked means unbind. The callbacks update the record at position
        // in CarBinding.getAll().
        if (z) {
            ParkApi.addBindCarNo(this.carRecord.carNo, new BindCallback(this));
        } else {
            ParkApi.removeBindCarNo(this.carRecord.carNo, new UnbindCallback(this));
        }
    }
}
