/*
 * Handles the result of the Alibaba SDK's initialization. On success it registers the cloud push
 * channel through the application; on failure it logs the code and message at debug level.
 */
package com.solravia.parkingpay;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.umeng.socialize.utils.Log;

/**
 * Result of the Alibaba SDK's initialization. The push channel can only be registered once the
 * SDK is ready; a failure is only logged.
 */
class SdkInitCallback implements InitResultCallback {
    final ParkingApplication application;

    SdkInitCallback(ParkingApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess() {
        // Registration receives the application context, so it is tied to no activity.
        application.registerCloudPush(application.getApplicationContext());
    }

    @Override
    public void onFailure(int code, String message) {
        Log.d("Init", "init onesdk failed:" + code + " - message:" + message);
    }
}
