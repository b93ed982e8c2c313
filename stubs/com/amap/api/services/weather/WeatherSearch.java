/*
 * Stand-in for the AMap SDK's WeatherSearch (search services): searchWeatherAsyn answers with the
 * live weather the stand-in data file gives the query's city ("深圳" or "深圳市"), posted to
 * onWeatherLiveSearched on the main looper with code 1000 (a null live result for a city the file
 * has no weather for).
 */
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.StandInData;

import org.json.JSONObject;

public class WeatherSearch {
    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void searchWeatherAsyn() {
        JSONObject city = StandInData.city(query.city);
        JSONObject weather = city == null ? null : city.optJSONObject("weather");
        final LocalWeatherLiveResult result = new LocalWeatherLiveResult(weather == null ? null
                : new LocalWeatherLive(city.optString("name"), weather.optString("weather"), weather.optString("temperature")));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeatherLiveSearched(result, 1000);
            }
        });
    }

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }
}
