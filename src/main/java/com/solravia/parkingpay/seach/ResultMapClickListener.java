package com.solravia.parkingpay.seach;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

class ResultMapClickListener implements AMap.OnMapClickListener {
    final SeachResultAcitity host;

    ResultMapClickListener(SeachResultAcitity activity) {
        host = activity;
    }

    /**
     * A tap on the map hides infoPanel only when it is visible (0 VISIBLE, 8 GONE).
     */
    public void onMapClick(LatLng latLng) {
        if (host.infoPanel.getVisibility() == 0) {
            host.infoPanel.setVisibility(8);
        }
    }
}
