/*
 * A tap anywhere on the map closes the detail panel when it is showing, and also removes the
 * dropped pin marker if one exists.
 */
package com.solravia.parkingpay.seach;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

class MapClickListener implements AMap.OnMapClickListener {
    final MapSeachActivity host;

    MapClickListener(MapSeachActivity activity) {
        host = activity;
    }

    public void onMapClick(LatLng latLng) {
        // Taps while the panel is hidden do nothing, so the pin stays.
        if (host.detailPanel.getVisibility() == View.VISIBLE) {
            if (host.pointMarker != null) {
                host.pointMarker.remove();
            }
            host.detailPanel.setVisibility(View.GONE);
        }
    }
}
