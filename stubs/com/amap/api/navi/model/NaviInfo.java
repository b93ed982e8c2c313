/* Stand-in for the AMap SDK's NaviInfo (navigation): a type the navigation listener takes; the stand-in never reports one. */
package com.amap.api.navi.model;

public class NaviInfo {

    private NaviInfo() {
    }
}
