/*
 * Requests a download of the city fixed at construction through the activity's offlineMapManager.
 * An AMapException is only printed, so a failed request shows the user nothing.
 */
package com.solravia.parkingpay.center;

import android.view.View;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;

class OfflineMapDownloadListener implements View.OnClickListener {
    final OfflineMapActivity.DownloadListAdapter adapter;
    final OfflineMapCity city;

    OfflineMapDownloadListener(OfflineMapActivity.DownloadListAdapter adapter, OfflineMapCity city) {
        this.adapter = adapter;
        this.city = city;
    }

    @Override
    public void onClick(View view) {
        try {
            // The stored city object is used rather than a list position, so it names the same
            // city even if the list changes.
            adapter.activity.offlineMapManager.downloadByCityName(city.getCity());
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }
}
