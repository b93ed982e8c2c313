/*
 * Copies a park's detail record from the Data object of a successful query into the activity's
 * fields, then calls refreshView to redraw with them.
 */
package com.solravia.parkingpay.seach;

import com.solravia.parkingpay.callback.ParkApi;

import org.json.JSONException;
import org.json.JSONObject;

class ParkDetailQueryCallback extends ParkApi.ApiCallback {
    final ParkDetailActivity activity;

    ParkDetailQueryCallback(ParkDetailActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(JSONObject response, int status) {
        // A non-zero status or a null response skips both the copy and the refresh.
        if (status == 0 && response != null) {
            try {
                JSONObject data = response.getJSONObject("Data");
                activity.parkName = data.getString("Name");
                activity.address = data.getString("Address");
                activity.priceDesc = data.getString("PriceDesc");
                activity.longitude = data.getDouble("Mapx");
                activity.latitude = data.getDouble("Mapy");
                activity.hasPhone = data.getInt("MobilePay");
                activity.state = data.getInt("State");
                activity.totalNum = data.getInt("ParkNum");
                activity.freeNum = data.getInt("FreeNum");
                activity.stateType = data.getInt("ClassId");
            } catch (JSONException e) {
                // If a key is missing, the fields read before it keep their new values and later
                // fields keep their old ones, and refreshView still runs with that mix.
                e.printStackTrace();
            }
            activity.refreshView();
        }
    }

    @Override
    public void onFailure(String error, int code) {
        switch (code) {
            // Code 0 is ignored silently; every other code goes to reportFailure.
            case 0:
                break;
            default:
                reportFailure(error, code);
                break;
        }
    }
}
