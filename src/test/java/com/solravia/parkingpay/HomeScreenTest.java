/*
 * Tests the application's start and the home screen against the test server. Each test builds the
 * home screen with home(), which first initialises the app through a plain launch and then idles
 * the looper so the screen's first requests and posted work have run. The tests cover push
 * registration, the city label, weather display and caching, balance fetching, and the login
 * screen opened by an expired token. They also check which screen the pay, order and menu buttons
 * open, depending on login state and the number of plates, and the two-press back exit. Started
 * screens are read from the Robolectric shadow, and each read consumes one start.
 */
package com.solravia.parkingpay;

import static com.solravia.parkingpay.AppTestSupport.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.push.CloudPushService;
import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.camera.SweepActivity;
import com.solravia.parkingpay.center.LoginActivity;
import com.solravia.parkingpay.center.PersonalCenterActivity;
import com.solravia.parkingpay.center.UserMessageActivity;
import com.solravia.parkingpay.model.CarBinding;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.nav.GeocodeHelper;
import com.solravia.parkingpay.pay.CurrentOrderActivity;
import com.solravia.parkingpay.pay.PlatePayActivity;
import com.solravia.parkingpay.seach.CityListActivity;
import com.solravia.parkingpay.server.CarServerActivity;
import com.solravia.parkingpay.server.ParkAppointmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The application's start and the home screen (MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The account most tests register and log in with.
     */
    static final String PHONE = "13800138000";

    @Before
    public void noCachedPlatesAndAValidSession() {
        // Empties the plate cache, so a test without plates starts from the path that fetches
        // them.
        CarBinding.clearAll();
    }

    private static ActivityController<MainActivity> home() {
        AppTestSupport.launch(Activity.class, null); // initialises the app as LaunchActivity does
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the requests and posted work from the screen's first resume run before the test
        // looks at it.
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Null when the click started nothing; otherwise that start is consumed.
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent awaitStarted(Activity a) {
        // A one-element array, so the lambda can store the start it consumed.
        Intent[] started = new Intent[1];
        AppTestSupport.waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        return started[0];
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void addPlates(String... plates) {
        for (String plate : plates) {
            AppTestSupport.Reply reply = new AppTestSupport.Reply();
            ParkApi.addCarNo(plate, reply);
            // Each plate must be accepted with status 0 before the next one is added.
            assertEquals(0, reply.await().status);
        }
    }

    @Test
    public void applicationRegistersForPushAndTheDeviceIdReachesTheSession() {
        // Lets the application's start-up work run, so its init log is recorded before the check.
        shadowOf(getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("Init").stream()
                .anyMatch(log -> log.msg.equals("init cloudchannel success")));
        home();
        String deviceId = AlibabaSDK.getService(CloudPushService.class).getDeviceId();
        assertNotNull(deviceId);
        // The home screen copies the push service's device id into the session.
        assertEquals(deviceId, UserSession.getInstance().deviceToken);
    }

    @Test
    public void showsTheCityAndOpensTheCityListFromTheBottom() {
        ActivityController<MainActivity> controller = home();
        MainActivity home = controller.get();
        assertEquals("深圳", text(home, R.id.main_cityname));
        UserSession.getInstance().city = "广州";
        // A pause and resume makes the screen read the session's city again.
        controller.pause().resume();
        assertEquals("广州", text(home, R.id.main_cityname));
        for (int id : new int[]{R.id.main_cityname, R.id.ic_arrow_down}) {
            assertOpens(CityListActivity.class, click(home, id));
            // Both the name and the arrow open the city list, and each uses the
            // slide-in-from-bottom animation.
            assertEquals(R.anim.slide_in_bottom, shadowOf(home).getPendingTransitionEnterAnimationResourceId());
        }
    }

    @Test
    public void showsAndCachesTheLiveWeather() {
        GeocodeHelper.init(RuntimeEnvironment.getApplication());
        GeocodeHelper.getInstance().setCity("深圳市");
        MainActivity home = home().get();
        assertEquals("多云", text(home, R.id.main_weather_text));
        assertEquals("27℃", text(home, R.id.main_weather_tmp));
        // The cache keeps the bare number; the ℃ sign is added only on screen.
        assertEquals("27", ParkingApplication.getPreferences().getString("temp", null));
        assertEquals("多云", ParkingApplication.getPreferences().getString("weather_content", null));
    }

    @Test
    public void withoutWeatherShowsTheCachedOneOrTheFailureText() {
        GeocodeHelper.init(RuntimeEnvironment.getApplication());
        // Weather fails for an unknown city; with nothing cached, the failure view shows and the
        // temperature is empty.
        GeocodeHelper.getInstance().setCity("无名");
        MainActivity home = home().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.main_weather_fail).getVisibility());
        assertEquals("", text(home, R.id.main_weather_tmp));

        // commit() writes synchronously, so the next home() reads the cached values.
        ParkingApplication.getPreferences().edit().putString("temp", "18").putString("weather_content", "晴").commit();
        home = home().get();
        // A cached value hides the failure view and is shown with ℃ appended, so "18" appears as
        // "18℃".
        assertEquals(View.GONE, home.findViewById(R.id.main_weather_fail).getVisibility());
        assertEquals("晴", text(home, R.id.main_weather_text));
        assertEquals("18℃", text(home, R.id.main_weather_tmp));
    }

    /** Logged in, then the account signs in elsewhere: the token the app holds no longer verifies. */
    private static void loginThenExpire() {
        AppTestSupport.login(PHONE, "secret1");
        UserSession.getInstance().accessToken = "signed-in-elsewhere";
    }

    @Test
    public void resumeFetchesTheBalanceAndAnExpiredTokenOpensLoginOncePerResume() {
        AppTestSupport.login(PHONE, "secret1");
        // The server holds 1250, which the session receives as 12.5, a factor of 100.
        AppTestSupport.server.setBalance(PHONE, 1250);
        ActivityController<MainActivity> controller = home();
        MainActivity home = controller.get();
        AppTestSupport.waitFor(() -> UserSession.getInstance().balance == 12.5);
        // Clears the starts so far, so awaitStarted later sees only the login screen.
        shadowOf(home).clearNextStartedActivities();

        loginThenExpire();
        controller.pause().resume();
        assertOpens(LoginActivity.class, awaitStarted(home));
        loginThenExpire();
        AppTestSupport.Reply again = new AppTestSupport.Reply();
        ParkApi.getBalance(again);
        // A second expired reply (status 2) within the same resume starts no login screen; only
        // the next resume does.
        assertEquals(2, again.await().status);
        assertNull(shadowOf(home).getNextStartedActivity());

        loginThenExpire();
        controller.pause().resume();
        assertOpens(LoginActivity.class, awaitStarted(home));
    }

    @Test
    public void payWithoutCachedPlatesFetchesThemWhileDisabled() {
        AppTestSupport.login(PHONE, "secret1");
        addPlates("粤B12345", "粤B67890");
        CarBinding.clearAll();
        MainActivity home = home().get();
        View pay = home.findViewById(R.id.main_pay);
        pay.performClick();
        // The button stays disabled while the plates are fetched, so a second tap cannot start a
        // second fetch.
        assertFalse(pay.isEnabled());
        assertOpens(PlatePayActivity.class, awaitStarted(home));
        assertTrue(pay.isEnabled());
    }

    @Test
    public void payOpensLoginOrTheScreenForTheCachedPlates() {
        MainActivity home = home().get();
        assertOpens(LoginActivity.class, click(home, R.id.main_pay));
        AppTestSupport.waitFor(UserSession::isLoggedIn); // the anonymous session, before logging in

        AppTestSupport.login(PHONE, "secret1");
        CarBinding car = new CarBinding();
        car.carNo = "粤B12345";
        // One cached plate leads straight to its current order; a second cached entry leads to
        // PlatePayActivity instead.
        CarBinding.getAll().add(car);
        Intent order = click(home, R.id.main_pay);
        assertOpens(CurrentOrderActivity.class, order);
        assertEquals("粤B12345", order.getStringExtra("carnum"));
        CarBinding.getAll().add(new CarBinding());
        assertOpens(PlatePayActivity.class, click(home, R.id.main_pay));
    }

    @Test
    public void payAfterFetchingOnePlateOrNone() {
        AppTestSupport.login(PHONE, "secret1");
        MainActivity home = home().get();
        home.findViewById(R.id.main_pay).performClick();
        Intent entry = awaitStarted(home);
        assertOpens(PlatePayActivity.class, entry);
        // With no plates on the server, PlatePayActivity opens with addcar set to true.
        assertTrue(entry.getBooleanExtra("addcar", false));

        addPlates("粤B12345");
        // The plate exists only on the server, so the click fetches it and finds exactly one.
        CarBinding.clearAll();
        home.findViewById(R.id.main_pay).performClick();
        Intent order = awaitStarted(home);
        assertOpens(CurrentOrderActivity.class, order);
        assertEquals("粤B12345", order.getStringExtra("carnum"));
    }

    @Test
    public void menuOpensItsScreens() {
        MainActivity home = home().get();
        // Signed out, car service and order open the login screen, while the other menu items open
        // their screens regardless.
        assertOpens(LoginActivity.class, click(home, R.id.main_server_car));
        assertOpens(LoginActivity.class, click(home, R.id.main_order));
        assertOpens(ParkAppointmentActivity.class, click(home, R.id.main_convention));
        assertOpens(PersonalCenterActivity.class, click(home, R.id.main_personal_center));
        assertOpens(UserMessageActivity.class, click(home, R.id.main_message_view));
        assertOpens(SweepActivity.class, click(home, R.id.main_sweep_view));
        AppTestSupport.waitFor(UserSession::isLoggedIn); // the anonymous session, before logging in

        AppTestSupport.login(PHONE, "secret1");
        // The order button passes the session's plate on as carnum.
        UserSession.getInstance().carNumber = "粤B12345";
        assertOpens(CarServerActivity.class, click(home, R.id.main_server_car));
        Intent order = click(home, R.id.main_order);
        assertOpens(CurrentOrderActivity.class, order);
        assertEquals("粤B12345", order.getStringExtra("carnum"));
    }

    @Test
    public void secondBackWithinTheWindowClosesTheApp() {
        MainActivity home = home().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press shows a toast and keeps the screen; a second press within the window
        // finishes it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}
