/* Stand-in for the AMap SDK's AMapLocationListener (location): receives the client's fixes on the main thread. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
