package com.solravia.parkingpay.callback;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.model.Voucher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the second step after ForwardingCallback. It refreshes the Voucher list from the coupon
 * response, then delivers the data and status kept from the first request; a failed coupon load
 * reaches the original caller as its failure.
 */
class DatasLoadCallback extends ApiCallback {
    final ForwardingCallback parent;
    final JSONObject data;
    final int statusCode;

    DatasLoadCallback(ForwardingCallback parent, JSONObject data, int statusCode) {
        this.parent = parent;
        this.data = data;
        this.statusCode = statusCode;
    }

    @Override
    public void onSuccess(JSONObject response, int status) {
        if (status == 0) {
            if (response != null) {
                // The list is emptied before parsing. A bad entry stops parsing with the earlier
                // vouchers kept, and the held data is still delivered.
                Voucher.getAll().clear();
                try {
                    JSONArray datas = response.getJSONArray("Datas");
                    for (int i = 0; i < datas.length(); i++) {
                        Voucher el = Voucher.fromJson(datas.getJSONObject(i));
                        Voucher.getAll().add(el);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.parent.callback.onSuccess(this.data, this.statusCode);
            }
        }
    }

    @Override
    public void onFailure(String error, int status) {
        // Logged here, except with status 0, and passed on to the original caller.
        if (status != 0) {
            reportFailure(error, status);
        }
        this.parent.callback.onFailure(error, status);
    }
}
