/*
 * Switches the favourites screen to the address tab. It sets currentTab to 1, shows the address
 * underline, hides the park one and colours both labels. It then redraws the list and shows the
 * empty view only if the adapter has no rows.
 */
package com.solravia.parkingpay;

import android.view.View;

/**
 * Selects the address tab (1).
 */
class ShowAddressTabClickListener implements View.OnClickListener {
    final FavoriteListActivity activity;

    ShowAddressTabClickListener(FavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.currentTab = 1;
        activity.addressLine.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden underline's space, so the tab row does not
        // shift.
        activity.parkLine.setVisibility(View.INVISIBLE);
        activity.addressText.setTextColor(activity.getResources().getColor(R.color.label_text));
        activity.parkText.setTextColor(activity.getResources().getColor(R.color.gray));
        activity.adapter.notifyDataSetChanged();
        activity.emptyView.setVisibility(activity.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
