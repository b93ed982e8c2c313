/* Stand-in for the AMap SDK's AMapLocationClientOption (location): the mode and the interval between fixes. */
package com.amap.api.location;

public class AMapLocationClientOption {
    long interval = 2000;

    /**
     * The mode is ignored in this stub, unlike the SDK.
     */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    /** Milliseconds between fixes; 2000 unless the code sets another, as in the SDK. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
