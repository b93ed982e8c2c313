/*
 * Appends ParkOrder entries from a status-0 response's OrderList array to the shared ParkOrder
 * list and passes the response on; failures are forwarded unchanged.
 */
package com.solravia.parkingpay.callback;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.model.ParkOrder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderListCallback extends ApiCallback {
    final ApiCallback callback;

    OrderListCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data, final int statusCode) {
        if (0 == statusCode) {
            // A missing OrderList, null data or non-zero status means the wrapped callback is not
            // called; the list is never cleared here, so repeated loads accumulate.
            if (data != null && data.has("OrderList")) {
                try {
                    JSONArray orderList = data.getJSONArray("OrderList");
                    for (int i = 0; i < orderList.length(); i++) {
                        ParkOrder record = ParkOrder.fromJson(orderList.getJSONObject(i));
                        ParkOrder.getAll().add(record);
                    }
                } catch (JSONException e) {
                    // Entries read before a parse error stay.
                    e.printStackTrace();
                }
                callback.onSuccess(data, statusCode);
            }
        }
    }

    @Override
    public void onFailure(String error, int statusCode) {
        callback.onFailure(error, statusCode);
    }
}
