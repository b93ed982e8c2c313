/*
 * Handles a tap on a search-result city. If the city is not yet in the activity's
 * downloadedCities, it starts a download by city name, records the city, reveals the download list
 * and refreshes its adapter and height; otherwise it shows a toast.
 */
package com.solravia.parkingpay.center;

import android.view.View;

import com.amap.api.maps.AMapException;

class OfflineMapCityItemClickListener implements View.OnClickListener {
    final OfflineMapActivity.OfflineListAdapter adapter;
    final int position;

    OfflineMapCityItemClickListener(OfflineMapActivity.OfflineListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            // The position was fixed when this listener was created and indexes searchResults.
            if (!adapter.activity.downloadedCities.contains(adapter.activity.searchResults.get(position))) {
                adapter.activity.offlineMapManager.downloadByCityName(adapter.activity.searchResults.get(position).getCity());
                // The city is added only after downloadByCityName returns; if that throws
                // AMapException, the city stays out of the list and can be tapped again.
                adapter.activity.downloadedCities.add(adapter.activity.searchResults.get(position));
                if (adapter.activity.downloadList.getVisibility() == View.GONE) {
                    adapter.activity.downloadList.setVisibility(View.VISIBLE);
                }
                adapter.activity.downloadListAdapter.notifyDataSetChanged();
                // This runs after the adapter refresh, so it sees the row just added.
                OfflineMapActivity.setListViewHeight(adapter.activity.downloadList);
            } else {
                adapter.activity.showToast("已下载该离线地图");
            }
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }
}
