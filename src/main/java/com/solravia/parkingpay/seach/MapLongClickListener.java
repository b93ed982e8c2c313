/*
 * A long press drops a pin at the pressed point and starts reverse geocoding that point.
 */
package com.solravia.parkingpay.seach;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

class MapLongClickListener implements AMap.OnMapLongClickListener {
    final MapSeachActivity host;

    MapLongClickListener(MapSeachActivity activity) {
        host = activity;
    }

    public void onMapLongClick(LatLng latLng) {
        // Only one pin is kept, because the previous one is removed before the new one is added.
        if (host.pointMarker != null) {
            host.pointMarker.remove();
        }
        host.selectedLatLng = latLng;
        host.addPinMarker(latLng);
        // The geocoder takes a LatLonPoint, so the LatLng is copied into one and kept as
        // selectedPoint.
        host.selectedPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        host.reverseGeocode(host.selectedPoint);
    }
}
