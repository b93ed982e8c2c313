/* Stand-in for the AMap SDK's MyLocationStyle (maps): the look of the my-location dot; the stand-in map draws nothing. */
package com.amap.api.maps.model;

public class MyLocationStyle {

    /**
     * Settings are ignored in this stub, unlike the SDK's style.
     */
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }
}
