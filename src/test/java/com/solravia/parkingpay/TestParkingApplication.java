/*
 * Robolectric uses this as the application for every test and calls its lifecycle hooks. onCreate
 * resets AppTestSupport before ParkingApplication starts up, and afterTest waits out outstanding
 * requests so none of them completes inside a later test.
 */
package com.solravia.parkingpay;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The application Robolectric starts for every test ("Test" + the manifest's class): the backend
 * stand-in is running and reset before the app, and ParkApi with it, starts; after the test no
 * request of it is left under way.
 */
public class TestParkingApplication extends ParkingApplication implements TestLifecycleApplication {
    @Override
    public void onCreate() {
        // This must run before super.onCreate(), which starts ParkApi against what reset()
        // prepares.
        AppTestSupport.reset();
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        AppTestSupport.finishRequests();
    }
}
