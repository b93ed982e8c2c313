/* Stand-in for the AMap SDK's AMapNaviViewListener (navigation): the navigation view's buttons; AMapNaviView.simulateCancel presses close. */
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviSetting();

    void onNaviCancel();

    void onNaviMapMode(int mode);

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onLockMap(boolean locked);
}
