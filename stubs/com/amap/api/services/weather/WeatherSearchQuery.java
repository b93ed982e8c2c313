/* Stand-in for the AMap SDK's WeatherSearchQuery (search services): a city and the kind of weather asked for. */
package com.amap.api.services.weather;

public class WeatherSearchQuery {
    public static final int WEATHER_TYPE_LIVE = 1;

    final String city;

    /** Only live weather (WEATHER_TYPE_LIVE) is answered by the stand-in. */
    public WeatherSearchQuery(String city, int type) {
        this.city = city;
    }
}
