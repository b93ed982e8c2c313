/*
 * Handles the server reply to adding the current park to favorites. The collect view is re-enabled
 * on every reply. On status 0 a new entry is appended to the shared BaseActivity.favoriteItems
 * list and the star is dimmed. A failure with status 31 only shows a toast, and any other failure
 * code goes to reportFailure.
 */
package com.solravia.parkingpay.seach;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteAddCallback extends ParkApi.ApiCallback {
    final ParkDetailActivity activity;

    FavoriteAddCallback(ParkDetailActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(JSONObject response, int status) {
        // This runs before the status check, so a success reply with a non-zero status still
        // leaves the button usable, only without adding an entry.
        activity.collectView.setEnabled(true);
        if (status == 0) {
            Map<String, Object> newFavorite = new HashMap<>();
            try {
                newFavorite.put("FavoriteId", response.getInt("FavoriteId") + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            newFavorite.put("type", "1");
            newFavorite.put("address", "");
            newFavorite.put("ParkId", activity.parkId + "");
            BaseActivity.favoriteItems.add(newFavorite);
            activity.starView.setAlpha(125);
            activity.showToast("添加收藏");
        }
    }

    @Override
    public void onFailure(String error, int status) {
        activity.collectView.setEnabled(true);
        switch (status) {
            case 31:
                activity.showToast("已收藏过该停车场");
                break;
            default:
                reportFailure(error, status);
                break;
        }
    }
}
