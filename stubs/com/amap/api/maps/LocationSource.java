/*
 * Stand-in for the AMap SDK's LocationSource (maps): what feeds the map's my-location layer.
 * AMap.setMyLocationEnabled(true) activates it; the source hands fixes to the listener it gets.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
