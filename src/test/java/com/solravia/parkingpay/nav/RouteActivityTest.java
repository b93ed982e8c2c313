/*
 * Drives route planning and guidance through AMapNavi. Before each test the app is started, the
 * four avoid preferences in UserSession are cleared, and RouteActivity is set up for a fixed
 * destination. The main looper is then idled so the planned route is shown. The tests read the
 * distance, time and strategy, follow the guide screen and its spoken prompts, and check how the
 * avoid settings choose the strategy each time the route screen resumes.
 */
package com.solravia.parkingpay.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.solravia.parkingpay.ParkingApplication;
import com.solravia.parkingpay.R;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.seach.SeachScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class RouteActivityTest {
    ActivityController<RouteActivity> route;

    @Before
    public void open() {
        SeachScreens.startApp();
        UserSession session = UserSession.getInstance();
        // UserSession is a singleton, so all four flags are cleared to make every test start from
        // the default strategy.
        session.avoidCrowd = session.avoidHighspeed = session.avoidPay = session.avoidDrive = false;
        // To 会展中心地下停车场, as the park screens pass it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteActivity.class)
                .putExtra("endlatitude", 22.5338).putExtra("endlongitude", 114.0563);
        // setup runs create, start and resume; idling the main looper then runs the queued
        // planning callbacks before any test reads the screen.
        route = Robolectric.buildActivity(RouteActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int id) {
        return ((TextView) route.get().findViewById(id)).getText().toString();
    }

    int strategy() {
        // The strategy is read back from the shared AMapNavi instance, which the screen sets each
        // time it resumes.
        return AMapNavi.getInstance(route.get()).getStrategy();
    }

    @Test
    public void plansTheDriveAndGuidesToArrival() {
        // The distance and time come from the route planned to the destination passed in setup.
        assertEquals("1.0公里", text(R.id.route_distance));
        assertEquals("2分钟", text(R.id.route_time));
        assertEquals(AMapNavi.DrivingDefault, strategy());

        route.get().findViewById(R.id.route_view_nav).performClick();
        // Starting navigation finishes the route screen and starts MapGuideActivity.
        assertTrue(route.get().isFinishing());
        Intent guide = shadowOf(route.get()).getNextStartedActivity();
        assertEquals(MapGuideActivity.class.getName(), guide.getComponent().getClassName());
        // The device's speech engine, which the home screen started, is up.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The speech engine's init callback is fired by hand with SUCCESS, so the guide screen can
        // speak once the looper runs.
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Robolectric.buildActivity(MapGuideActivity.class, guide).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The guide speaks a start prompt first and the arrival prompt last, after the looper runs
        // the whole route.
        assertTrue(speech.getSpokenTextList().get(0).startsWith("开始导航"));
        assertEquals("到达目的地", speech.getLastSpokenText());
    }

    /** A pause (the screen off, a dialog) leaves the guidance running. */
    @Test
    public void guidanceGoesOnAfterAPause() {
        route.get().findViewById(R.id.route_view_nav).performClick();
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Robolectric.buildActivity(MapGuideActivity.class, shadowOf(route.get()).getNextStartedActivity())
                .create().start().resume().pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("到达目的地", speech.getLastSpokenText());
    }

    @Test
    public void theSavedPreferencesSetTheNextRoutesStrategy() {
        route.get().findViewById(R.id.route_like).performClick();
        ActivityController<RoutelikeActivity> like = Robolectric.buildActivity(RoutelikeActivity.class,
                shadowOf(route.get()).getNextStartedActivity()).setup();
        // The route screen is paused while the preferences screen is in front, so resuming it
        // later applies the new setting.
        route.pause();
        like.get().findViewById(R.id.sb_avoid_crowded).performClick();
        like.get().findViewById(R.id.ic_common_back).performClick();
        like.pause().stop().destroy();
        // Toggling avoid-crowded and leaving the screen has saved the flag under "avoid_crowd" by
        // the time the screen is destroyed.
        assertTrue(ParkingApplication.getPreferences().getBoolean("avoid_crowd", false));
        route.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Avoid-crowded alone selects the fastest-time strategy, whereas together with avoidPay it
        // selects avoid-congestion, as checked below.
        assertEquals(AMapNavi.DrivingFastestTime, strategy());

        UserSession.getInstance().avoidCrowd = false;
        // The in-memory flag is cleared before loadSettings, so the checked switch proves the
        // value came back from the saved preferences.
        UserSession.getInstance().loadSettings();
        RoutelikeActivity again = Robolectric.buildActivity(RoutelikeActivity.class).setup().get();
        assertTrue(((CompoundButton) again.findViewById(R.id.sb_avoid_crowded)).isChecked());
    }

    /** avoidCrowd first, with avoidPay; avoidHighspeed only without it; avoidDrive never. */
    @Test
    public void strategyByPreference() {
        UserSession session = UserSession.getInstance();
        // avoidCrowd with avoidPay gives avoid-congestion; then avoidHighspeed gives
        // no-expressways even with avoidDrive set; with only avoidDrive left, the strategy is the
        // default.
        session.avoidCrowd = session.avoidPay = true;
        route.pause().resume();
        assertEquals(AMapNavi.DrivingAvoidCongestion, strategy());
        session.avoidCrowd = false;
        session.avoidHighspeed = session.avoidDrive = true;
        route.pause().resume();
        assertEquals(AMapNavi.DrivingNoExpressways, strategy());
        session.avoidHighspeed = false;
        route.pause().resume();
        assertEquals(AMapNavi.DrivingDefault, strategy());
    }
}
