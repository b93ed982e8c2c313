/* Stand-in for the AMap SDK's AMapLocationClientOption (location): the mode and the interval between fixes. */
package com.amap.api.location;

public class AMapLocationClientOption {
    long interval;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    /** Milliseconds between fixes; without it the client gives one fix per startLocation. */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
