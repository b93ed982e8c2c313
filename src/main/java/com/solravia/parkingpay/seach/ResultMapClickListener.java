package com.solravia.parkingpay.seach;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

class ResultMapClickListener implements AMap.OnMapClickListener {
    final SeachResultAcitity host;

    ResultMapClickListener(SeachResultAcitity activity) {
        host = activity;
    }

    /**
     * A tap on the map hides infoPanel only when it is visible.
     */
    public void onMapClick(LatLng latLng) {
        if (host.infoPanel.getVisibility() == View.VISIBLE) {
            host.infoPanel.setVisibility(View.GONE);
        }
    }
}
