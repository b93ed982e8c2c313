/* Stand-in for the AMap SDK's BitmapDescriptor (maps): a marker or location icon; the stand-in map draws none. */
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
