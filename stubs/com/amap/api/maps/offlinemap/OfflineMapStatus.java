/* Stand-in for the AMap SDK's OfflineMapStatus (offline maps): the states a city's offline map reports. */
package com.amap.api.maps.offlinemap;

public final class OfflineMapStatus {
    /** Not downloaded, nothing under way. */
    public static final int NONE = -1;
    public static final int LOADING = 0;
    public static final int PAUSE = 3;
    public static final int SUCCESS = 4;

    private OfflineMapStatus() {
    }
}
