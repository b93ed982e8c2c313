/*
 * Stand-in for the AMap SDK's UiSettings (maps). The stand-in map draws no controls; it keeps the
 * two gesture switches, which AMap's test gestures obey.
 */
package com.amap.api.maps;

public final class UiSettings {
    boolean scrollGestures = true;
    boolean zoomGestures = true;

    UiSettings() {
    }

    /**
     * Ignored in this stub; the SDK shows or hides that control.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }
}
