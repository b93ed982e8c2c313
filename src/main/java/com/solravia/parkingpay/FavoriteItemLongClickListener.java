/*
 * Handles a long press on a favourite row. It looks the row up in the list for currentTab (parks
 * for tab 2, addresses otherwise) and asks the activity for the cancel dialog with that row's id
 * and name.
 */
package com.solravia.parkingpay;

import android.view.View;
import android.widget.AdapterView;

import com.solravia.parkingpay.model.FavoritePark;
import com.solravia.parkingpay.model.FavoriteRoad;

/**
 * A long press asks to cancel the row's favourite, named by its road or park name.
 */
class FavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FavoriteListActivity activity;

    FavoriteItemLongClickListener(FavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.currentTab == 2) {
            FavoritePark park = activity.parkFavorites.get(position);
            // The favoriteId is turned into a String by concatenation before it reaches
            // showCancelDialog.
            activity.showCancelDialog("" + park.favoriteId, park.parkName);
        } else {
            FavoriteRoad road = activity.addressFavorites.get(position);
            activity.showCancelDialog("" + road.favoriteId, road.roadName);
        }
        // Returning true consumes the long press, so the row's normal click does not also fire.
        return true;
    }
}
