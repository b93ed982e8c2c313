/*
 * Stand-in for the AMap SDK's Inputtips (search services): requestInputtipsAsyn suggests the places
 * of the stand-in data file whose name holds the keyword, those in the query's city first, and
 * posts them to onGetInputtips on the main looper with code 1000 (an empty list when none matches).
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.StandInData;
import com.amap.api.services.core.LatLonPoint;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<Tip>();
        int inCity = 0;
        for (JSONObject place : StandInData.places()) {
            if (place.optString("name").contains(query.keyword)) {
                Tip tip = new Tip(place.optString("name"), place.optString("city") + place.optString("district"),
                        new LatLonPoint(place.optDouble("latitude"), place.optDouble("longitude")));
                if (query.city != null && !query.city.isEmpty() && StandInData.sameCity(place.optString("city"), query.city)) {
                    tips.add(inCity++, tip);
                } else {
                    tips.add(tip);
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetInputtips(tips, 1000);
            }
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
