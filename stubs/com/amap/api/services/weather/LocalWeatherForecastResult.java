/* Stand-in for the AMap SDK's LocalWeatherForecastResult (search services): the type of the forecast callback, which the stand-in never makes. */
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {

    private LocalWeatherForecastResult() {
    }
}
