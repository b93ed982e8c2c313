/*
 * Stand-in for the AMap SDK's AMapLocationClient (location). The device here is a setting: system
 * property "amap.location" = "lat,lon", else the "location" entry of the stand-in data file, read
 * at each fix. startLocation posts a fix to the main looper, then one every interval of the option
 * (2000 ms, as in the SDK, unless the code set another) until stopLocation or onDestroy.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.StandInData;

import org.json.JSONObject;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private long interval = new AMapLocationClientOption().interval;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            double[] position = StandInData.location();
            JSONObject place = StandInData.nearestPlace(position[0], position[1]);
            AMapLocation location = place == null
                    ? new AMapLocation(position[0], position[1], "", "", "")
                    : new AMapLocation(position[0], position[1], place.optString("city"),
                    place.optString("district"), place.optString("address"));
            if (interval > 0) {
                handler.postDelayed(this, interval);
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    /**
     * The context is ignored in this stub; the SDK's client uses it to reach the device's location
     * services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        interval = option.interval;
    }

    public void startLocation() {
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stopLocation() {
        handler.removeCallbacks(fix);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
