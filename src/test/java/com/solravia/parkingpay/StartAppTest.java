/*
 * Runs app start-up end to end in Robolectric, on a 360x640dp xhdpi screen with native graphics.
 * LaunchActivity must start LocationService, whose fix fills GeoPoint, UserSession and
 * GeocodeHelper, and it starts MainActivity only after the second second of looper time. The home
 * screen is then built from that recorded intent. It is drawn into a bitmap, saved as a PNG, and
 * recreated after the launch screen is destroyed. The position comes from a system property that
 * is set only while the test runs.
 */
package com.solravia.parkingpay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.nav.GeoPoint;
import com.solravia.parkingpay.nav.GeocodeHelper;
import com.solravia.parkingpay.service.LocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start, as the README's start command runs it: LaunchActivity starts the location
 * service, whose fix locates the city; 2 s later the home screen opens, and its picture is saved
 * to target/home-screen.png; it outlives a turn of the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void launchLocatesThenOpensTheHomeScreen() throws Exception {
        // The "amap.location" property supplies the fix as "latitude,longitude". The finally block
        // removes it so that no later test sees it.
        System.setProperty("amap.location", "22.5431,114.0579"); // the device's position
        try {
            start();
        } finally {
            System.clearProperty("amap.location");
        }
    }

    private void start() throws Exception {
        // setup() takes the launch screen through create, start and resume. The service is only
        // recorded, not run, so the next lines build and start it by hand.
        ActivityController<LaunchActivity> launching = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity launch = launching.get();
        Intent service = shadowOf(launch).getNextStartedService();
        assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
        // After one second the fix has been applied, but the home screen has not been started yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(22.5431, GeoPoint.getCurrent().latitude, 1e-9);
        assertEquals(114.0579, UserSession.getInstance().location.getLongitude(), 1e-9);
        assertEquals("深圳", GeocodeHelper.getInstance().getCity());
        assertEquals(null, shadowOf(launch).getNextStartedActivity());

        // The second second is when the launch screen starts MainActivity and finishes itself.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent home = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(launch.isFinishing());
        // The home screen is built from the recorded intent, so it receives whatever extras the
        // launch screen put in it.
        ActivityController<MainActivity> homeScreen = Robolectric.buildActivity(MainActivity.class, home).setup();
        MainActivity main = homeScreen.get();
        shadowOf(getMainLooper()).idle();
        assertEquals("深圳", ((TextView) main.findViewById(R.id.main_cityname)).getText().toString());
        assertEquals("多云", ((TextView) main.findViewById(R.id.main_weather_text)).getText().toString());

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Native graphics mode makes draw()
        // produce real pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and mkdirs creates "target" if it is
        // missing.
        File file = new File("target", "home-screen.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("home screen: " + file.getAbsolutePath());

        // The finished launch screen is destroyed; turning the device then recreates the home
        // screen, the only one left, and the app goes on.
        launching.destroy();
        // recreate() acts like a configuration change, and the city name must survive it.
        main = homeScreen.recreate().get();
        assertEquals("深圳", ((TextView) main.findViewById(R.id.main_cityname)).getText().toString());
    }
}
