/*
 * Parses the OrderList array of a status-0 response into PayOrder entries on the shared list,
 * emptying it first only when the flag given at construction is true, then forwards the response;
 * failures pass through.
 */
package com.solravia.parkingpay.callback;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.model.PayOrder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderClearCallback extends ApiCallback {
    final Boolean clearFirst;
    final ApiCallback callback;

    OrderClearCallback(Boolean firstTime, ApiCallback callback) {
        this.clearFirst = firstTime;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data, final int statusCode) {
        if (0 == statusCode) {
            if (data != null) {
                // True starts the list fresh; false appends this response's orders after the ones
                // already held.
                if (this.clearFirst) {
                    PayOrder.clearAll();
                }
                try {
                    JSONArray datas = data.getJSONArray("OrderList");
                    for (int i = 0; i < datas.length(); i++) {
                        PayOrder record = PayOrder.fromJson(datas.getJSONObject(i));
                        PayOrder.getAll().add(record);
                    }
                } catch (JSONException e) {
                    // A parse error leaves the orders read so far and success is still reported.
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
