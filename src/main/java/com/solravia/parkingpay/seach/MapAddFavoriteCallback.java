/*
 * Handles the add-favorite reply on the map search screen. Any reply re-enables favoriteButton. On
 * code 0 an entry is appended to the shared BaseActivity.favoriteItems, its kind chosen by which
 * panel is showing; favoriteIcon is then dimmed and a toast shows. On failure, code 31 gets its
 * own toast and other nonzero codes go to reportFailure.
 */
package com.solravia.parkingpay.seach;

import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class MapAddFavoriteCallback extends ParkApi.ApiCallback {
    final MapSeachActivity host;

    MapAddFavoriteCallback(MapSeachActivity activity) {
        this.host = activity;
    }

    @Override
    public void onSuccess(JSONObject json, int code) {
        this.host.favoriteButton.setEnabled(true);
        if (code == 0) {
            Map item = new HashMap();
            try {
                item.put("FavoriteId", "" + json.getInt("FavoriteId"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The address panel is checked first. If neither panel is visible, the entry has no
            // type and holds only FavoriteId, when that was parsed.
            if (this.host.addressPanel.getVisibility() == View.VISIBLE) {
                item.put("type", "2");
                item.put("address", this.host.selectedAddress);
                item.put("ParkId", "");
            } else if (this.host.parkPanel.getVisibility() == View.VISIBLE) {
                item.put("type", "1");
                item.put("address", "");
                item.put("ParkId", "" + this.host.selectedPark.parkId);
            }
            BaseActivity.favoriteItems.add(item);
            this.host.favoriteIcon.setAlpha(125);
            this.host.showToast("添加收藏");
        }
    }

    @Override
    public void onFailure(String msg, int code) {
        this.host.favoriteButton.setEnabled(true);
        if (code == 31) {
            this.host.showToast("已收藏过该停车场");
        } else if (code != 0) {
            reportFailure(msg, code);
        }
    }
}
