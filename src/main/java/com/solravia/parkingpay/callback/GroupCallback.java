/*
 * Refreshes the shared UserVoucher list from the Data array when the status is 0 and data is
 * present; failures are forwarded unchanged.
 */
package com.solravia.parkingpay.callback;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.model.UserVoucher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GroupCallback extends ApiCallback {
    final ApiCallback callback;

    GroupCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data, final int statusCode) {
        if (0 == statusCode) {
            if (data != null) {
                UserVoucher.clearAll();
                try {
                    JSONArray array = data.getJSONArray("Data");
                    for (int i = 0; i < array.length(); i++) {
                        UserVoucher record = UserVoucher.fromJson(array.getJSONObject(i));
                        UserVoucher.getAll().add(record);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // This call sits outside both checks, so the wrapped callback gets onSuccess for any
        // status and even for null data, with the list left unchanged in those cases.
        callback.onSuccess(data, statusCode);
    }

    @Override
    public void onFailure(String error, int statusCode) {
        callback.onFailure(error, statusCode);
    }
}
