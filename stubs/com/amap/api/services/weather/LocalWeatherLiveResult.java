/* Stand-in for the AMap SDK's LocalWeatherLiveResult (search services): the answer to a live-weather query. */
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
    private final LocalWeatherLive live;

    LocalWeatherLiveResult(LocalWeatherLive live) {
        this.live = live;
    }

    /** null when the data file has no weather for the city. */
    public LocalWeatherLive getLiveResult() {
        return live;
    }
}
