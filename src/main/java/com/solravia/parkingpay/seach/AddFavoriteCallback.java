/*
 * Handles the reply to an add-favorite request from the search result screen. Any reply re-enables
 * the favorite button. On code 0 the park is appended to the shared BaseActivity.favoriteItems
 * list, the icon is dimmed and a toast shows. RemoveFavoriteCallback undoes the same entry and
 * alpha.
 */
package com.solravia.parkingpay.seach;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class AddFavoriteCallback extends ParkApi.ApiCallback {
    final SeachResultAcitity host;

    AddFavoriteCallback(SeachResultAcitity activity) {
        host = activity;
    }

    @Override
    public void onSuccess(JSONObject json, int code) {
        host.favoriteButton.setEnabled(true);
        if (code == 0) {
            Map item = new HashMap();
            try {
                // If FavoriteId is missing or not an int, the exception is only printed and the
                // entry is stored without that key.
                item.put("FavoriteId", "" + json.getInt("FavoriteId"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Type "1", an empty address and the park id mark a park favorite;
            // MapAddFavoriteCallback uses type "2" for address favorites.
            item.put("type", "1");
            item.put("address", "");
            item.put("ParkId", "" + host.selectedPark.parkId);
            BaseActivity.favoriteItems.add(item);
            host.favoriteIcon.setAlpha(125);
            host.showToast("添加收藏");
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        host.favoriteButton.setEnabled(true);
        if (code == 31) {
            host.showToast("已收藏过该停车场");
        } else if (code != 0) {
            reportFailure(msg, code);
        }
    }
}
