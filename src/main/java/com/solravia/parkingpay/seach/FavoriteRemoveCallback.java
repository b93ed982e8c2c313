/*
 * Handles the reply to removing the current park from favorites. On status 0 it drops
 * activity.currentPark from the shared favorites list and restores the star alpha to 255, the
 * value the add path lowers to 125.
 */
package com.solravia.parkingpay.seach;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;

import org.json.JSONObject;

class FavoriteRemoveCallback extends ParkApi.ApiCallback {
    final ParkDetailActivity activity;

    FavoriteRemoveCallback(ParkDetailActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(JSONObject response, int status) {
        activity.collectView.setEnabled(true);
        if (status == 0) {
            BaseActivity.favoriteItems.remove(activity.currentPark);
            activity.starView.setAlpha(255);
            activity.showToast("取消收藏");
        }
    }

    @Override
    public void onFailure(String error, int status) {
        activity.collectView.setEnabled(true);
        reportFailure(error, status);
    }
}
