/*
 * Test helpers shared by the screens' tests: a ParkServer started when the class loads, loopj
 * requests run on one thread, a session reset, screen launching after app initialisation, and
 * waits that pump the main looper until a condition holds. Tests typically log in, launch or
 * control a screen, then call started or waitFor to see its effects. finishRequests drains
 * requests still under way, so a late reply cannot change a later test's session.
 */
package com.solravia.parkingpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solravia.parkingpay.callback.ParkApi;
import com.solravia.parkingpay.model.UserSession;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContextWrapper;

import com.loopj.android.http.AsyncHttpClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import backend.ParkServer;

/**
 * Shared by the screens' tests. One backend stand-in per JVM on 127.0.0.1; the app reaches it
 * through system property parkingpay.baseUrl, set before ParkApi loads (Robolectric starts
 * TestParkingApplication, which calls reset() before each test).
 */
public final class AppTestSupport {
    /**
     * Declared before requests: static fields initialise in order, and oneRequestAtATime's
     * field.get initialises ParkApi, which must happen after startServer has set the URL property.
     */
    public static final ParkServer server = startServer();
    /**
     * loopj's threads, one at a time: loopj 1.4.6 shares one HttpContext between its requests,
     * which httpclient 4.5 (the host's stand-in for Android's own) can't take concurrently.
     */
    private static final ThreadPoolExecutor requests = oneRequestAtATime();

    private AppTestSupport() {
    }

    private static ParkServer startServer() {
        // the pom reserves a port and names it in parkingpay.baseUrl; a run without it takes a free one
        String url = System.getProperty("parkingpay.baseUrl", "");
        int port = url.matches("http://127\\.0\\.0\\.1:\\d+") ? Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)) : 0;
        try {
            ParkServer s;
            try {
                s = new ParkServer(port);
            } catch (BindException e) { // held by this JVM's other Robolectric sandbox (another @GraphicsMode)
                s = new ParkServer(0);
            }
            s.start();
            // Written back with the port actually bound, so the app reaches the server even after
            // the fallback to port 0.
            System.setProperty("parkingpay.baseUrl", s.url());
            return s;
        } catch (IOException e) {
            // A failure to bind or start makes the class fail to initialise, which fails every
            // test that uses it.
            throw new IllegalStateException(e);
        }
    }

    private static ThreadPoolExecutor oneRequestAtATime() {
        // One core thread, one maximum and an unbounded queue: requests run strictly one after
        // another in submission order. finishRequests compares this pool's task counts.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        try {
            // The client is a private static field, reached by reflection. A missing field
            // surfaces as IllegalStateException when the class loads.
            Field field = ParkApi.class.getDeclaredField("httpClient");
            field.setAccessible(true);
            ((AsyncHttpClient) field.get(null)).setThreadPool(pool);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return pool;
    }

    /** The server back to its seed and the app's session empty: each test starts signed out. */
    static void reset() {
        // Only these session fields are cleared; other UserSession fields such as city or
        // carNumber keep what an earlier test set.
        server.reset();
        UserSession session = UserSession.getInstance();
        session.userId = 0;
        session.accessToken = null;
        session.mobile = null;
        WXAPIFactory.reset();
    }

    /**
     * Lets the requests a test leaves under way finish and their replies reach the app, so that
     * none lands in the next test.
     */
    static void finishRequests() {
        // Equal counts mean every submitted request has run. waitFor idles the main looper on each
        // pass, so replies posted there are delivered too.
        waitFor(() -> requests.getCompletedTaskCount() == requests.getTaskCount());
    }

    /** Initialises the app as LaunchActivity does, then opens the screen (intent may be null). */
    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // A throwaway plain Activity serves as the host the application initialises with.
        ParkingApplication.initialize(Robolectric.buildActivity(Activity.class).setup().get());
        if (intent == null) {
            // With no intent given, an explicit one for the screen with no extras.
            intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        }
        // setup() drives the screen through create, start, resume and visible before returning it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen with its controller, for tests that pause and resume it. */
    public static <T extends Activity> ActivityController<T> control(Class<T> screen, Intent intent) {
        ParkingApplication.initialize(Robolectric.buildActivity(Activity.class).setup().get());
        // Returns the controller rather than the screen, so the caller can pause and resume it
        // later.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Waits for the screen (or, with null, the application) to start another; checks its class. */
    public static Intent started(Activity from, Class<?> screen) {
        // With null, the application's own starts are watched, for screens started from the
        // application context.
        ShadowContextWrapper starter = from != null ? shadowOf(from) : shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> starter.peekNextStartedActivity() != null);
        // Consumes the start, so the next call sees the start after it.
        Intent intent = starter.getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** One press of the back key, down then up, on a screen or a dialog. */
    public static void back(Window.Callback screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The text of the TextView with the id under root: a screen's view, a list row, a page. */
    public static String text(View root, int id) {
        // Throws if the id is absent under root or its view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(Dialog dialog, int id) {
        return text(dialog.getWindow().getDecorView(), id);
    }

    /** Runs the main looper, where loopj delivers replies, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is checked only after the condition, so a condition that holds on the last
        // pass still returns.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                // Gives loopj's thread time to make progress between passes of the looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Registers the user on the server and logs in through ParkApi.login: UserSession holds its token. */
    public static void login(String phone, String password) {
        finishRequests(); // an earlier request's late reply would replace the session
        server.addUser(phone, password);
        Reply reply = new Reply();
        // Passes a freshly launched plain Activity as the context and null as the third argument.
        ParkApi.login(phone, password, null, reply, launch(Activity.class, null));
        reply.await();
        // Any status other than 0 counts as a failed login; -1 would mean no reply arrived.
        if (reply.status != 0) {
            throw new AssertionError("login failed: " + reply.status);
        }
    }

    /** A ParkApi callback that keeps what it got; await() waits for it. */
    public static class Reply extends ParkApi.ApiCallback {
        public JSONObject data;
        public String error;
        /**
         * -1 until a callback sets it, so an unanswered reply is not mistaken for a server status.
         */
        public int status = -1;
        /**
         * Set by a callback the main looper delivers; waitFor runs that looper on the test thread,
         * so await sees the change.
         */
        public boolean done;

        @Override
        public void onSuccess(JSONObject data, int status) {
            this.data = data;
            this.status = status;
            done = true;
        }

        @Override
        public void onFailure(String error, int status) {
            this.error = error;
            this.status = status;
            done = true;
        }

        public Reply await() {
            waitFor(() -> done);
            return this;
        }
    }
}
