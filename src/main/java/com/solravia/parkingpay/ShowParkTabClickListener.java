/*
 * Switches the favourites screen to the park tab. currentTab becomes 2, which the row listeners
 * read to choose parkFavorites. The park underline and label take the active look, and the list
 * and empty view are refreshed.
 */
package com.solravia.parkingpay;

import android.view.View;

/**
 * Selects the park tab (2).
 */
class ShowParkTabClickListener implements View.OnClickListener {
    final FavoriteListActivity activity;

    ShowParkTabClickListener(FavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.currentTab = 2;
        activity.parkLine.setVisibility(View.VISIBLE);
        activity.addressLine.setVisibility(View.INVISIBLE);
        activity.parkText.setTextColor(activity.getResources().getColor(R.color.label_text));
        activity.addressText.setTextColor(activity.getResources().getColor(R.color.gray));
        // notifyDataSetChanged makes the list redraw after the tab has just been changed.
        activity.adapter.notifyDataSetChanged();
        activity.emptyView.setVisibility(activity.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
