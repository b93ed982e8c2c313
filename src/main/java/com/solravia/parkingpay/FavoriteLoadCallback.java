/*
 * Finishes a favourite list load. On code 0 it reads both stored lists again (road addresses and
 * parks), tells the adapter to redraw, and shows the empty view only when the adapter reports no
 * rows. Nonzero failures go to reportFailure.
 */
package com.solravia.parkingpay;

import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.FavoritePark;
import com.solravia.parkingpay.model.FavoriteRoad;

import org.json.JSONObject;

/**
 * Takes both favourite lists that ParkAndPointCallback has just filled and shows the current tab.
 */
class FavoriteLoadCallback extends ParkApi.ApiCallback {
    final FavoriteListActivity activity;

    FavoriteLoadCallback(FavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json, int code) {
        if (code == 0) {
            // Both lists are replaced even though only one tab is visible, so switching tabs later
            // needs no new request.
            activity.addressFavorites = FavoriteRoad.getAll();
            activity.parkFavorites = FavoritePark.getAll();
            activity.adapter.notifyDataSetChanged();
            activity.emptyView.setVisibility(activity.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        if (code != 0) {
            reportFailure(msg, code);
        }
    }
}
