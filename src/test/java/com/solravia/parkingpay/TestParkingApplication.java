package com.solravia.parkingpay;

/**
 * The application Robolectric starts for every test ("Test" + the manifest's class): the backend
 * stand-in is running and reset before the app, and ParkApi with it, starts.
 */
public class TestParkingApplication extends ParkingApplication {
    @Override
    public void onCreate() {
        AppTestSupport.reset();
        super.onCreate();
    }
}
