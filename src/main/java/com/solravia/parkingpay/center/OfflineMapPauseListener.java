package com.solravia.parkingpay.center;

import android.view.View;

/**
 * Pauses the offline map manager on click. No city is passed to the call.
 */
class OfflineMapPauseListener implements View.OnClickListener {
    final OfflineMapActivity.DownloadListAdapter holder;

    OfflineMapPauseListener(OfflineMapActivity.DownloadListAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.activity.offlineMapManager.pause();
    }
}
