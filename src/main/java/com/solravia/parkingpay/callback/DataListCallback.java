/*
 * Appends InvoiceRecord entries parsed from the lowercase "data" array of a status-0 response to
 * the shared InvoiceRecord list, then passes the response on; failures are forwarded unchanged.
 */
package com.solravia.parkingpay.callback;

import com.solravia.parkingpay.callback.ParkApi.ApiCallback;
import com.solravia.parkingpay.model.InvoiceRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DataListCallback extends ApiCallback {
    final ApiCallback callback;

    DataListCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data, final int statusCode) {
        if (0 == statusCode) {
            // Without a "data" key the wrapped callback is not called at all; the list is not
            // cleared first, so repeated loads accumulate.
            if (data != null && data.has("data")) {
                try {
                    JSONArray datas = data.getJSONArray("data");
                    for (int i = 0; i < datas.length(); i++) {
                        InvoiceRecord record = InvoiceRecord.fromJson(datas.getJSONObject(i));
                        InvoiceRecord.getAll().add(record);
                    }
                } catch (JSONException e) {
                    // Entries read before a parse error are kept.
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
