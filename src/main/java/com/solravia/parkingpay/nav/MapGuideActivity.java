/*
 * Hosts turn-by-turn GPS guidance in an AMap navigation view, using the route that RouteActivity
 * had the shared AMapNavi engine calculate before opening this screen. The view receives each
 * lifecycle call by hand. NavigationManager is started before startNavi and released after
 * stopNavi in onDestroy, and cancelling from the navigation view closes the screen with a fade.
 */
package com.solravia.parkingpay.nav;

import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.util.NavigationManager;

public class MapGuideActivity extends BaseActivity implements AMapNaviViewListener {
    private AMapNaviView naviView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapguide);

        setFinishMode(FinishMode.FINISH_FADE);

        setSwipeBackEnabled(false);

        naviView = (AMapNaviView) findViewById(R.id.navimap);
        // AMapNaviView needs every lifecycle event forwarded to it, starting here with the saved
        // state; the overrides below forward resume, pause, destroy and save.
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);

        // NavigationManager is started before guidance begins and released only after stopNavi in
        // onDestroy, so the two calls bracket the whole session.
        NavigationManager.getInstance(this).start();

        // GPSNaviMode drives guidance from real location fixes rather than an emulated run along
        // the route.
        AMapNavi.getInstance(this).startNavi(AMapNavi.GPSNaviMode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        naviView.onDestroy();
        // Guidance goes on while the screen is paused (screen off, a dialog) and stops only here.
        //
        //  仅仅是停止你的导航，并不是将其终结
        //
        AMapNavi.getInstance(this).stopNavi();
        //
        //  当施放掉导航相关资源
        //
        NavigationManager.getInstance(this).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        naviView.onSaveInstanceState(bundle);
    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviCancel() {
        // Cancelling from the navigation view closes the screen with the fade finish mode set in
        // onCreate; onDestroy then stops guidance. The other view callbacks do nothing.
        finishFade();
    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean b) {

    }
}
