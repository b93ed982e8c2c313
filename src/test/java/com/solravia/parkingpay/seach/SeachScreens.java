/*
 * Shared help for the search screen tests. startApp sets the static state those screens read:
 * display size, a located city, settings, the session city, the navigation listener and an empty
 * favourite list. Tests call it before openMap, which launches the map and waits for park 101.
 * follow, toast and parkIds then read what a screen started, showed or put on the map.
 */
package com.solravia.parkingpay.seach;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.solravia.parkingpay.AppTestSupport;
import com.solravia.parkingpay.ParkingApplication;
import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.model.Carpark;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.nav.GeocodeHelper;
import com.solravia.parkingpay.service.LocationService;
import com.solravia.parkingpay.util.NavigationManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.TreeSet;

/** Test help for the search, navigation and favourite screens. */
public final class SeachScreens {
    /** The fix of stubs/amap-data.json, at 深圳市民中心. */
    public static final double LAT = 22.5431, LON = 114.0579;
    /** A screen tall enough that the map loads 市民中心停车场 (101) around the fix at zoom 18. */
    public static final String PHONE = "w320dp-h640dp";

    /**
     * Only static helpers; not instantiated.
     */
    private SeachScreens() {
    }

    /**
     * The app as far as these screens need it: LaunchActivity's screen height, LocationService's
     * fix and located city, MainActivity's settings and speech; no favourites, the session city 深圳.
     */
    public static void startApp() {
        // A bare Activity is built only to give initialize a context and to read the display size.
        Activity launch = Robolectric.buildActivity(Activity.class).setup().get();
        ParkingApplication.initialize(launch);
        // Static fields, so every screen built afterwards reads these sizes.
        BaseActivity.displayHeight = launch.getWindowManager().getDefaultDisplay().getHeight();
        BaseActivity.displayWidth = launch.getWindowManager().getDefaultDisplay().getWidth();
        // Clearing the city first makes the wait below meaningful: it ends only once the location
        // service has set a city again.
        GeocodeHelper.getInstance().setCity(null);
        Robolectric.buildService(LocationService.class).create();
        AppTestSupport.waitFor(() -> GeocodeHelper.getInstance().getCity() != null);
        UserSession.getInstance().loadSettings();
        // Set after loadSettings so it overrides whatever city the settings hold.
        UserSession.getInstance().city = "深圳";
        NavigationManager.getInstance(RuntimeEnvironment.getApplication()).init();
        AMapNavi.getInstance(RuntimeEnvironment.getApplication())
                .setAMapNaviListener(NavigationManager.getInstance(RuntimeEnvironment.getApplication()));
        // Favourites start empty, so a first collect click always adds rather than removes.
        BaseActivity.favoriteItems.clear();
    }

    /** Opens the map from the home screen's "find parking" and waits for its first parks. */
    public static MapSeachActivity openMap() {
        MapSeachActivity map = AppTestSupport.launch(MapSeachActivity.class, null);
        AppTestSupport.waitFor(() -> parkIds(map.aMap.getMarkers()).contains(101));
        return map;
    }

    /** Opens the screen the activity started last, with its intent. */
    public static Activity follow(Activity from) {
        // getNextStartedActivity takes the intent off the queue; if nothing was started it is null
        // and the next line throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into a test failure so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    public static String toast() {
        // Idling first lets toasts queued on the main looper show before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The park ids of the markers on the map. */
    public static Set<Integer> parkIds(Iterable<Marker> markers) {
        Set<Integer> ids = new TreeSet<Integer>();
        for (Marker marker : markers) {
            // Markers that carry no Carpark are skipped. The TreeSet sorts the ids and drops
            // duplicates, so two markers for park 102 count once.
            if (marker.getObject() instanceof Carpark) {
                ids.add(((Carpark) marker.getObject()).parkId);
            }
        }
        return ids;
    }
}
