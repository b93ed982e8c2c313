/*
 * Reacts to a cancelled favourite: on code 0 it shows a toast and requests the whole favourite
 * list again. Nonzero failures go to reportFailure.
 */
package com.solravia.parkingpay;

import com.solravia.parkingpay.callback.ParkApi;

import org.json.JSONObject;

/**
 * After a cancel the list is loaded again, so the cancelled row leaves whichever tab holds it.
 */
class CancelFavoriteCallback extends ParkApi.ApiCallback {
    final FavoriteListActivity activity;

    CancelFavoriteCallback(FavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json, int code) {
        if (code == 0) {
            activity.showToast("取消收藏");
            // The reload reuses the activity's loadCallback, so both lists and the empty view are
            // rebuilt from the server's reply rather than edited locally.
            ParkApi.getFavoriteList(activity.loadCallback, activity.context);
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        if (code != 0) {
            reportFailure(msg, code);
        }
    }
}
