/*
 * Refreshes the parks around the map center each time a camera move ends. At zoom 16 or more it
 * recomputes host.searchRadius and asks ParkApi.getParkList for parks within that radius, and
 * host.parkListCallback handles the reply. Below zoom 16 it clears the Carpark store and removes
 * every park marker, both from the map and from parkMarkers.
 */
package com.solravia.parkingpay.seach;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.Carpark;

import java.util.Iterator;

class MapCameraListener implements AMap.OnCameraChangeListener {
    final MapSeachActivity host;

    MapCameraListener(MapSeachActivity activity) {
        host = activity;
    }

    public void onCameraChange(CameraPosition cameraPosition) {
    }

    public void onCameraChangeFinish(CameraPosition position) {
        if (position.zoom >= 16.0f) {
            // The radius is displayHeight / 2 times the scale per pixel, truncated to int; e.g. 720
            // / 2 × 0.5 = 180.
            host.searchRadius = (int) ((BaseActivity.displayHeight / 2.0f) * host.aMap.getScalePerPixel());
            ParkApi.getParkList(position.target, "" + host.searchRadius, host.parkListCallback);
            return;
        }
        // When zoomed out, parks are dropped rather than fetched, so the map shows no park
        // markers.
        Carpark.clearAll();
        if (host.parkMarkers.size() > 0) {
            Iterator markerIterator = host.parkMarkers.iterator();
            while (markerIterator.hasNext()) {
                ((Marker) markerIterator.next()).remove();
            }
            // The list is cleared only after each marker has left the map, which keeps parkMarkers
            // in step with the map.
            host.parkMarkers.clear();
        }
    }
}
