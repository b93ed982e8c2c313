/*
 * Once the map has loaded, it zooms to 18. It then centers on selectedLatLng when hasTarget is
 * set, and otherwise on the current position from GeoPoint.getCurrent.
 */
package com.solravia.parkingpay.seach;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.solravia.parkingpay.nav.GeoPoint;

class MapLoadedListener implements AMap.OnMapLoadedListener {
    final MapSeachActivity host;

    MapLoadedListener(MapSeachActivity activity) {
        host = activity;
    }

    public void onMapLoaded() {
        // The zoom is set first; the centering move that follows changes only the center.
        host.aMap.moveCamera(CameraUpdateFactory.zoomTo(18.0f));
        if (host.hasTarget) {
            host.aMap.moveCamera(CameraUpdateFactory.changeLatLng(host.selectedLatLng));
        } else {
            host.aMap.moveCamera(CameraUpdateFactory.changeLatLng(GeoPoint.getCurrent().toLatLng()));
        }
    }
}
