/*
 * Opens the screen for a tapped favourite row and picks the list by the activity's currentTab. Tab
 * 2 reads parkFavorites and opens ParkDetailActivity with the park's id. Any other tab reads
 * addressFavorites and opens MapSeachActivity at the road's coordinates.
 */
package com.solravia.parkingpay;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solravia.parkingpay.model.FavoritePark;
import com.solravia.parkingpay.model.FavoriteRoad;
import com.solravia.parkingpay.seach.MapSeachActivity;
import com.solravia.parkingpay.seach.ParkDetailActivity;

/**
 * A park row opens the park's detail; an address row opens the map on that address.
 */
class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    final FavoriteListActivity activity;

    FavoriteItemClickListener(FavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // position is used directly as an index into the current tab's list, so currentTab and the
        // rows on screen must agree. For example, row 0 on tab 2 is parkFavorites.get(0).
        if (activity.currentTab == 2) {
            FavoritePark park = activity.parkFavorites.get(position);
            intent = new Intent(activity.context, ParkDetailActivity.class);
            intent.putExtra("ParkId", park.parkId);
        } else {
            FavoriteRoad road = activity.addressFavorites.get(position);
            intent = new Intent(activity.context, MapSeachActivity.class);
            // mapY is passed as the latitude and mapX as the longitude.
            intent.putExtra("latitude", road.mapY);
            intent.putExtra("longitude", road.mapX);
        }
        activity.startActivityAnimated(intent);
    }
}
