/*
 * Handles the remove-favorite reply on the search result screen and mirrors AddFavoriteCallback.
 * Any reply re-enables the button. On code 0, host.favoriteItem leaves the shared favorites list
 * and the icon returns to alpha 255.
 */
package com.solravia.parkingpay.seach;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;

import org.json.JSONObject;

class RemoveFavoriteCallback extends ParkApi.ApiCallback {
    final SeachResultAcitity host;

    RemoveFavoriteCallback(SeachResultAcitity activity) {
        host = activity;
    }

    @Override
    public void onSuccess(JSONObject json, int code) {
        host.favoriteButton.setEnabled(true);
        if (code == 0) {
            BaseActivity.favoriteItems.remove(host.favoriteItem);
            host.favoriteIcon.setAlpha(255);
            host.showToast("取消收藏");
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        host.favoriteButton.setEnabled(true);
        // A failure with code 0 is ignored; other codes go to reportFailure.
        if (code != 0) {
            reportFailure(msg, code);
        }
    }
}
