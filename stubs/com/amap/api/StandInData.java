/*
 * Stand-in, not part of the AMap SDK: the data behind the AMap stand-ins' location, search,
 * reverse-geocoding, weather and offline-map answers. One JSON file a tester can edit: system
 * property "amap.data", else stubs/amap-data.json, relative to the working directory. It is read
 * anew on each call, so an edit shows at once.
 */
package com.amap.api;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class StandInData {

    private StandInData() {
    }

    static JSONObject load() {
        File file = new File(System.getProperty("amap.data", "stubs/amap-data.json"));
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("AMap stand-in data file " + file.getAbsolutePath() + ": " + e, e);
        }
    }

    private static List<JSONObject> list(String key) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        JSONArray array = load().optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            out.add(array.optJSONObject(i));
        }
        return out;
    }

    /** Places: name, address, city, district, latitude, longitude. */
    public static List<JSONObject> places() {
        return list("places");
    }

    /** Cities: name, code, size (offline map, bytes), weather {weather, temperature}. */
    public static List<JSONObject> cities() {
        return list("cities");
    }

    /** The device position: system property "amap.location" = "lat,lon", else the file's "location". */
    public static double[] location() {
        String setting = System.getProperty("amap.location");
        if (setting != null && setting.contains(",")) {
            String[] parts = setting.split(",");
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        }
        JSONObject location = load().optJSONObject("location");
        if (location == null) {
            return new double[]{0, 0};
        }
        return new double[]{location.optDouble("latitude"), location.optDouble("longitude")};
    }

    /** The place nearest to the point, or null when the file has none. */
    public static JSONObject nearestPlace(double latitude, double longitude) {
        JSONObject nearest = null;
        float best = Float.MAX_VALUE;
        LatLng from = new LatLng(latitude, longitude);
        for (JSONObject place : places()) {
            float d = AMapUtils.calculateLineDistance(from, latLng(place));
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        return nearest;
    }

    /** The city of that name ("深圳" or "深圳市"), or null. */
    public static JSONObject city(String name) {
        for (JSONObject city : cities()) {
            if (name != null && !name.isEmpty() && sameCity(city.optString("name"), name)) {
                return city;
            }
        }
        return null;
    }

    /** City names match with or without a trailing 市; an empty or null filter matches every city. */
    public static boolean sameCity(String name, String filter) {
        if (filter == null || filter.isEmpty()) {
            return true;
        }
        return strip(name).equals(strip(filter));
    }

    private static String strip(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    public static LatLng latLng(JSONObject item) {
        return new LatLng(item.optDouble("latitude"), item.optDouble("longitude"));
    }
}
