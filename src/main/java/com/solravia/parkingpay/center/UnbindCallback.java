/*
 * Receives the server's answer after PlateBindCheckListener asks to unbind a plate: success code 0
 * sets bind to 0 on the cached car at the listener's row, and every failure goes to reportFailure.
 */
package com.solravia.parkingpay.center;

import org.json.JSONObject;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.CarBinding;

class UnbindCallback extends ParkApi.ApiCallback {
    final PlateBindCheckListener parent;

    UnbindCallback(PlateBindCheckListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(JSONObject response, int code) {
        if (code == 0) {
            CarBinding.getAll().get(this.parent.position).bind = 0;
        }
    }

    @Override
    public void onFailure(String errorMessage, int code) {
        reportFailure(errorMessage, code);
    }
}
