/*
 * Stand-in for the AMap SDK's OfflineMapManager (offline maps). The city list comes from the
 * stand-in data file (StandInData.cities: name, code, size). A download runs on the main looper:
 * every STEP_MILLIS it adds STEP_PERCENT and reports onDownload(LOADING, percent, city), and at 100
 * onDownload(SUCCESS, 100, city). pause() stops every download under way and reports PAUSE;
 * downloadByCityName continues from where it stopped; a downloaded city reports SUCCESS at once.
 * Each city's state and percent are kept in the app's shared preferences "amap_offlinemap", as the
 * SDK keeps them on the device.
 */
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.StandInData;
import com.amap.api.maps.AMapException;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OfflineMapManager {
    public static final long STEP_MILLIS = 300;
    public static final int STEP_PERCENT = 25;

    private final SharedPreferences store;
    private final OfflineMapDownloadListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> running = new HashMap<String, Runnable>();

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        this.store = context.getSharedPreferences("amap_offlinemap", Context.MODE_PRIVATE);
        this.listener = listener;
    }

    /** Every city of the data file, with its download state. */
    public ArrayList<OfflineMapCity> getOfflineMapCityList() {
        ArrayList<OfflineMapCity> cities = new ArrayList<OfflineMapCity>();
        for (JSONObject city : StandInData.cities()) {
            cities.add(toCity(city));
        }
        return cities;
    }

    /** Cities loading or paused. */
    public ArrayList<OfflineMapCity> getDownloadingCityList() {
        ArrayList<OfflineMapCity> cities = new ArrayList<OfflineMapCity>();
        for (OfflineMapCity city : getOfflineMapCityList()) {
            if (city.getState() == OfflineMapStatus.LOADING || city.getState() == OfflineMapStatus.PAUSE) {
                cities.add(city);
            }
        }
        return cities;
    }

    /** Cities downloaded completely. */
    public ArrayList<OfflineMapCity> getDownloadOfflineMapCityList() {
        ArrayList<OfflineMapCity> cities = new ArrayList<OfflineMapCity>();
        for (OfflineMapCity city : getOfflineMapCityList()) {
            if (city.getState() == OfflineMapStatus.SUCCESS) {
                cities.add(city);
            }
        }
        return cities;
    }

    /** The city of that name ("深圳" or "深圳市"), or null. */
    public OfflineMapCity getItemByCityName(String name) {
        JSONObject city = StandInData.city(name);
        return city == null ? null : toCity(city);
    }

    public void downloadByCityName(String name) throws AMapException {
        final OfflineMapCity city = getItemByCityName(name);
        if (city == null) {
            throw new AMapException("no offline map for city: " + name);
        }
        final String cityName = city.getCity();
        if (city.getState() == OfflineMapStatus.SUCCESS) {
            report(cityName, OfflineMapStatus.SUCCESS, 100);
            return;
        }
        if (running.containsKey(cityName)) {
            return;
        }
        save(cityName, OfflineMapStatus.LOADING, city.getcompleteCode());
        Runnable step = new Runnable() {
            @Override
            public void run() {
                int percent = Math.min(100, toCity(StandInData.city(cityName)).getcompleteCode() + STEP_PERCENT);
                if (percent < 100) {
                    report(cityName, OfflineMapStatus.LOADING, percent);
                    handler.postDelayed(this, STEP_MILLIS);
                } else {
                    running.remove(cityName);
                    report(cityName, OfflineMapStatus.SUCCESS, 100);
                }
            }
        };
        running.put(cityName, step);
        handler.postDelayed(step, STEP_MILLIS);
    }

    /** Pauses every download under way. */
    public void pause() {
        for (String cityName : new ArrayList<String>(running.keySet())) {
            handler.removeCallbacks(running.remove(cityName));
            report(cityName, OfflineMapStatus.PAUSE, toCity(StandInData.city(cityName)).getcompleteCode());
        }
    }

    /** Stops every download under way (left paused) and reports nothing more. */
    public void destroy() {
        for (String cityName : running.keySet()) {
            handler.removeCallbacks(running.get(cityName));
            save(cityName, OfflineMapStatus.PAUSE, toCity(StandInData.city(cityName)).getcompleteCode());
        }
        running.clear();
    }

    private void report(String cityName, int status, int percent) {
        save(cityName, status, percent);
        listener.onDownload(status, percent, cityName);
    }

    private void save(String cityName, int status, int percent) {
        store.edit().putString(cityName, status + "," + percent).apply();
    }

    private OfflineMapCity toCity(JSONObject city) {
        String name = city.optString("name");
        String[] saved = store.getString(name, OfflineMapStatus.NONE + ",0").split(",");
        return new OfflineMapCity(name, city.optString("code"), city.optLong("size"),
                Integer.parseInt(saved[0]), Integer.parseInt(saved[1]));
    }

    public interface OfflineMapDownloadListener {
        /** status: one of OfflineMapStatus; completeCode: percent downloaded; downName: the city. */
        void onDownload(int status, int completeCode, String downName);
    }
}
