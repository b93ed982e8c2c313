/*
 * Splash screen: records screen metrics through ParkingApplication.initialize and stores the
 * display size in displayHeight and displayWidth. It starts LocationService, then runs
 * OpenMainActivityTask after 2000 ms.
 */
package com.solravia.parkingpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.solravia.parkingpay.common.BaseActivity;
import com.solravia.parkingpay.service.LocationService;

public class LaunchActivity extends BaseActivity {
    private WindowManager wm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launch);
        setFinishMode(FinishMode.FINISH_FADE);
        // This must run before anything calls getAppContext or getPreferences, because it is the
        // only place appContext is set.
        ParkingApplication.initialize(this);
        setFullScreen(false);

        wm = this.getWindowManager();
        displayHeight = wm.getDefaultDisplay().getHeight();
        displayWidth = wm.getDefaultDisplay().getWidth();

        Intent service = new Intent(LaunchActivity.this,LocationService.class);
        startService(service);

        new Handler().postDelayed(new OpenMainActivityTask(this), 2000);
    }
}
