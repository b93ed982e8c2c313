/*
 * Handles the remove-favorite reply on the map search screen. Any reply re-enables the button. On
 * code 0, host.favoriteItem is dropped from BaseActivity.favoriteItems, the icon returns to alpha
 * 255 and a toast shows.
 */
package com.solravia.parkingpay.seach;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;

import org.json.JSONObject;

class MapRemoveFavoriteCallback extends ParkApi.ApiCallback {
    final MapSeachActivity host;

    MapRemoveFavoriteCallback(MapSeachActivity activity) {
        this.host = activity;
    }

    @Override
    public void onSuccess(JSONObject json, int code) {
        this.host.favoriteButton.setEnabled(true);
        if (code == 0) {
            BaseActivity.favoriteItems.remove(this.host.favoriteItem);
            this.host.favoriteIcon.setAlpha(255);
            this.host.showToast("取消收藏");
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        this.host.favoriteButton.setEnabled(true);
        // A failure with code 0 is ignored.
        if (code != 0) {
            reportFailure(msg, code);
        }
    }
}
