/* Stand-in for the AMap SDK's RouteOverLay (navigation): the drawn route; the stand-in map draws nothing. */
package com.amap.api.navi.view;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;

public class RouteOverLay {

    public RouteOverLay(AMap map, AMapNaviPath path) {
    }

    public void setEndPointBitmap(Bitmap bitmap) {
    }

    public void setTrafficLine(boolean show) {
    }

    public void setRouteInfo(AMapNaviPath path) {
    }

    /**
     * Draws nothing here; the SDK's overlay adds the route to the map.
     */
    public void addToMap() {
    }
}
