/* Stand-in for the AMap SDK's MarkerOptions (maps): what AMap.addMarker puts on the map. */
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;
    String title;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    /** The stand-in map draws nothing, so the icon is not kept. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    /** Where the icon sits on the position; not kept either. */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }
}
