/*
 * Stand-in for the AMap SDK's AMapNavi (navigation), one engine per application. calculateDriveRoute
 * makes one straight path through the points (its length the real distance, its time at 30 km/h),
 * keeps the strategy it was asked with (getStrategy) and posts onCalculateRouteSuccess to every
 * listener on the main looper. startNavi posts onStartNavi, then arrival (onGetNavigationText and
 * onArriveDestination); stopNavi drops what is still pending.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviGuide;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    public static final int GPSNaviMode = 1;
    public static final int DrivingDefault = 0;
    public static final int DrivingAvoidCongestion = 1;
    public static final int DrivingFastestTime = 2;
    public static final int DrivingNoExpressways = 3;

    /** Metres per second: 30 km/h, a town's average. */
    private static final double SPEED = 30 / 3.6;

    private static AMapNavi instance;
    private final Context application;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
    private AMapNaviPath path;
    private int strategy = -1;

    private AMapNavi(Context application) {
        this.application = application;
    }

    /** One engine per application (a new application, as in each test, gets a new engine). */
    public static synchronized AMapNavi getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new AMapNavi(application);
        }
        return instance;
    }

    public void setAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** false when a start or an end is missing; otherwise the route is reported to the listeners. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            return false;
        }
        // The strategy is only recorded, and the path below is the same for every strategy; the
        // SDK plans the route by it and can report onCalculateRouteFailure, which this stub never
        // does.
        this.strategy = strategy;
        List<NaviLatLng> points = new ArrayList<NaviLatLng>();
        points.add(from.get(0));
        if (wayPoints != null) {
            points.addAll(wayPoints);
        }
        points.add(to.get(to.size() - 1));
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += AMapUtils.calculateLineDistance(toLatLng(points.get(i - 1)), toLatLng(points.get(i)));
        }
        path = new AMapNaviPath((int) Math.round(length), (int) Math.round(length / SPEED));
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
                    listener.onCalculateRouteSuccess();
                }
            }
        });
        return true;
    }

    /** The strategy of the last calculateDriveRoute, -1 before any. */
    public int getStrategy() {
        return strategy;
    }

    public AMapNaviPath getNaviPath() {
        return path;
    }

    /** A straight path passes no named roads: empty. */
    public List<AMapNaviGuide> getNaviGuideList() {
        return new ArrayList<AMapNaviGuide>();
    }

    /** false when no route was calculated; otherwise start and arrival are posted to the listeners. */
    public boolean startNavi(final int naviType) {
        if (path == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
                    listener.onStartNavi(naviType);
                    listener.onGetNavigationText(1, "开始导航，全程" + path.getAllLength() + "米");
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
                    listener.onGetNavigationText(1, "到达目的地");
                    listener.onArriveDestination();
                }
            }
        });
        return true;
    }

    public void stopNavi() {
        // This also drops a route result that has not been delivered yet; the SDK's stopNavi only
        // ends guidance.
        handler.removeCallbacksAndMessages(null);
    }

    private static LatLng toLatLng(NaviLatLng point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
