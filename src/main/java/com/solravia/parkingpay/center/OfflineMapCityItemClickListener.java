package com.solravia.parkingpay.center;

import android.view.View;

import com.amap.api.maps.AMapException;

/**
 * Position is fixed when the listener is made. It indexes searchResults on each click.
 */
class OfflineMapCityItemClickListener implements View.OnClickListener {
    final OfflineMapActivity.OfflineListAdapter holder;
    final int position;

    OfflineMapCityItemClickListener(OfflineMapActivity.OfflineListAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            // The containment check stops the same city being queued twice. Such a click only
            // shows a toast.
            if (!holder.activity.downloadedCities.contains(holder.activity.searchResults.get(position))) {
                holder.activity.offlineMapManager.downloadByCityName(holder.activity.searchResults.get(position).getCity());
                // The city is recorded only if downloadByCityName returned without throwing.
                holder.activity.downloadedCities.add(holder.activity.searchResults.get(position));
                // The download list is revealed on its first entry, then the adapter is notified
                // before the height is set.
                if (holder.activity.downloadList.getVisibility() == View.GONE) {
                    holder.activity.downloadList.setVisibility(View.VISIBLE);
                }
                holder.activity.downloadListAdapter.notifyDataSetChanged();
                OfflineMapActivity.setListViewHeight(holder.activity.downloadList);
            } else {
                holder.activity.showToast("已下载该离线地图");
            }
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }
}
