/*
 * Result listener passed to the push service's register call in ParkingApplication; it only logs
 * success, or the error code and message, under the "Init" tag.
 */
package com.solravia.parkingpay;

import com.alibaba.sdk.android.push.CommonCallback;
import com.umeng.socialize.utils.Log;

class CloudPushInitCallback implements CommonCallback {
    final ParkingApplication application;

    CloudPushInitCallback(ParkingApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess() {
        Log.d("Init", "init cloudchannel success");
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        Log.d("Init", "init cloudchannel failerr:" + errorCode + " - message:" + errorMessage);
    }

}
