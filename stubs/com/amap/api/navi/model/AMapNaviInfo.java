/* Stand-in for the AMap SDK's AMapNaviInfo (navigation): a type the navigation listener takes; the stand-in never reports one. */
package com.amap.api.navi.model;

public class AMapNaviInfo {

    private AMapNaviInfo() {
    }
}
