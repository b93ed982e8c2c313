/*
 * Calls pause() on the activity's shared offlineMapManager when clicked; the call names no city,
 * so it is not tied to the row that holds the button.
 */
package com.solravia.parkingpay.center;

import android.view.View;

class OfflineMapPauseListener implements View.OnClickListener {
    final OfflineMapActivity.DownloadListAdapter adapter;

    OfflineMapPauseListener(OfflineMapActivity.DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.offlineMapManager.pause();
    }
}
