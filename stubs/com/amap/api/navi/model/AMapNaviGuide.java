/* Stand-in for the AMap SDK's AMapNaviGuide (navigation): one stretch of a route, by road name; the stand-in's straight paths have none. */
package com.amap.api.navi.model;

public class AMapNaviGuide {
    private final String name;

    private AMapNaviGuide(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
