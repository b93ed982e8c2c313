/*
 * Receives the server's answer after PlateBindCheckListener asks to bind a plate: success code 0
 * sets bind to 1 on the cached car at the listener's row, and failure code 1010 shows a toast and
 * turns the row's switch back off.
 */
package com.solravia.parkingpay.center;

import org.json.JSONObject;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.CarBinding;

class BindCallback extends ParkApi.ApiCallback {
    final PlateBindCheckListener parent;

    BindCallback(PlateBindCheckListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(JSONObject response, int code) {
        // Other success codes leave the cached car as it is.
        if (code == 0) {
            CarBinding.getAll().get(this.parent.position).bind = 1;
        }
    }

    @Override
    public void onFailure(String errorMessage, int code) {
        // 1010: the plate is already bound to another user
        if (code == 1010) {
            this.parent.adapter.activity.showToast("该车牌已被其他用户绑定!");
            this.parent.holder.bindSwitch.setChecked(false, false);
        } else {
            reportFailure(errorMessage, code);
        }
    }
}
