/*
 * Runs the same marker sync as MapMarkerSyncCallback for the search result map. After a successful
 * park query, markers whose Carpark (stored as the marker's object) is gone from the list are
 * removed, and parks without a marker get one, matched on parkId. Nonzero failure codes go to
 * reportFailure.
 */
package com.solravia.parkingpay.seach;

import com.amap.api.maps.model.Marker;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.Carpark;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

class ResultMarkerSyncCallback extends ParkApi.ApiCallback {
    final SeachResultAcitity host;

    ResultMarkerSyncCallback(SeachResultAcitity activity) {
        host = activity;
    }

    // Drops markers of parks no longer listed and adds markers for newly listed parks.
    @Override
    public void onSuccess(JSONObject json, int code) {
        // The parks are read from Carpark.getAll; json and code are not used.
        ArrayList parks = Carpark.getAll();
        List toRemove = new ArrayList();
        // found is reset after every inner search, so one match does not carry over to the next
        // marker or park.
        boolean found = false;
        for (Marker marker : host.parkMarkers) {
            Carpark c = (Carpark) marker.getObject();
            Iterator parkIterator = parks.iterator();
            while (parkIterator.hasNext()) {
                if (c.parkId == ((Carpark) parkIterator.next()).parkId) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                // The marker leaves the map now but leaves parkMarkers only at the end, because
                // the for-each loop is still walking that list.
                toRemove.add(marker);
                marker.remove();
            }
            found = false;
        }
        found = false;
        Iterator parkIterator = parks.iterator();
        // Example: with markers for parks 4 and 5 and a list holding 5 and 6, marker 4 goes,
        // marker 5 stays and a marker for 6 is added.
        while (parkIterator.hasNext()) {
            Carpark park = (Carpark) parkIterator.next();
            Iterator markerIterator = host.parkMarkers.iterator();
            while (markerIterator.hasNext()) {
                Carpark c = (Carpark) ((Marker) markerIterator.next()).getObject();
                if (park.parkId == c.parkId) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                host.addParkMarker(park);
            }
            found = false;
        }
        // This runs after the add pass. Stale markers were still in parkMarkers during that pass
        // but could not match, since their parks are absent from the list.
        Iterator removeIterator = toRemove.iterator();
        while (removeIterator.hasNext()) {
            host.parkMarkers.remove(removeIterator.next());
        }
    }

    @Override
    public void onFailure(String e, int code) {
        if (code != 0) {
            reportFailure(e, code);
        }
    }
}
