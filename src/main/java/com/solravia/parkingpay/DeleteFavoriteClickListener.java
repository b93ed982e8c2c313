/*
 * Confirms a favourite cancellation. It dismisses and clears the activity's confirmDialog, then
 * sends the cancel request with removeCallback. It also removes every matching entry from the
 * shared BaseActivity.favoriteItems list at once, without waiting for the server's reply.
 */
package com.solravia.parkingpay;

import android.view.View;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;

import java.util.Iterator;
import java.util.Map;

/**
 * The confirm button: closes the dialog and cancels the favourite on the server.
 */
class DeleteFavoriteClickListener implements View.OnClickListener {
    final FavoriteListActivity activity;
    final String favoriteId;

    DeleteFavoriteClickListener(FavoriteListActivity activity, String favoriteId) {
        this.activity = activity;
        this.favoriteId = favoriteId;
    }

    @Override
    public void onClick(View view) {
        activity.confirmDialog.dismiss();
        // Clearing the field lets a new dialog be built for the next long press.
        activity.confirmDialog = null;
        ParkApi.cancelFavorite(favoriteId, activity.removeCallback);
        // The stars of the map and detail screens read this list.
        Iterator<Map<String, Object>> items = BaseActivity.favoriteItems.iterator();
        // Removing through the iterator avoids a ConcurrentModificationException, and every
        // matching entry goes, not just the first.
        while (items.hasNext()) {
            // favoriteId is a String, so it matches only entries whose "FavoriteId" value is an
            // equal String.
            if (favoriteId.equals(items.next().get("FavoriteId"))) {
                items.remove();
            }
        }
    }
}
