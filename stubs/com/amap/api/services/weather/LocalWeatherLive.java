/* Stand-in for the AMap SDK's LocalWeatherLive (search services): a city's live weather from the stand-in data file. */
package com.amap.api.services.weather;

public class LocalWeatherLive {
    private final String city;
    private final String weather;
    private final String temperature;

    LocalWeatherLive(String city, String weather, String temperature) {
        this.city = city;
        this.weather = weather;
        this.temperature = temperature;
    }

    public String getCity() {
        return city;
    }

    /** e.g. 多云 */
    public String getWeather() {
        return weather;
    }

    /** Degrees Celsius, e.g. "26". */
    public String getTemperature() {
        return temperature;
    }
}
