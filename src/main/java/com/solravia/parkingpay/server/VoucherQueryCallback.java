/*
 * Handles the plate query on the voucher page. It sets hasCar and shows the plate the voucher will
 * be used for.
 */
package com.solravia.parkingpay.server;

import com.solravia.parkingpay.R;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.CarBinding;

import org.json.JSONObject;

class VoucherQueryCallback extends ParkApi.ApiCallback {
    final VoucherUseActivity activity;

    VoucherQueryCallback(VoucherUseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject resultJSONObject, int status) {
        if (status == 0) {
            activity.hasCar = true;
            // The plate saved under "vouchselcarno" is used first. When none is saved, the first
            // binding is used, so this path relies on CarBinding.getAll() having at least one
            // entry.
            activity.selCarNo = activity.prefs.getString("vouchselcarno",
                    "");
            if (activity.selCarNo.equals("")) {
                activity.selCarNo = CarBinding.getAll().get(0).carNo;
            }
            activity.carNoText.setText(activity.selCarNo);
        }
    }

    @Override
    public void onFailure(String errMsg, int status) {
        switch (status) {
            case 0:
                break;
            case 4:
                // Status 4 means no bound plate. hasCar becomes false, and the plate tap then
                // leads to the new-plate screen.
                activity.hasCar = false;
                activity.carNoText.setText("您尚未绑定车牌");
                activity.carNoText.setTextColor(activity.getResources()
                        .getColor(R.color.check_hint));
                break;
            default:
                reportFailure(errMsg, status);
                break;
        }
    }
}
