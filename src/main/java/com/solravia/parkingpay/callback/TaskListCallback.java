/*
 * Appends Withdrawal entries from the Datas array of a status-0 response to the shared Withdrawal
 * list and forwards the response; failures pass through unchanged.
 */
package com.solravia.parkingpay.callback;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.model.Withdrawal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TaskListCallback extends ApiCallback {
    final ApiCallback callback;

    TaskListCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data, final int statusCode) {
        // Only the status is checked here; the list is not cleared first, so each successful load
        // adds to it.
        if (statusCode == 0) {
            try {
                JSONArray datas = data.getJSONArray("Datas");
                for (int i = 0; i < datas.length(); i++) {
                    Withdrawal record = Withdrawal.fromJson(datas.getJSONObject(i));
                    Withdrawal.getAll().add(record);
                }
            } catch (JSONException e) {
                // Parse errors are printed and success still follows.
                e.printStackTrace();
            }
            callback.onSuccess(data, statusCode);
        }
    }

    @Override
    public void onFailure(String error, int statusCode) {
        callback.onFailure(error, statusCode);
    }
}
