/*
 * Stand-in for the AMap SDK's MapView (maps): an inflatable view (com.amap.api.maps.MapView in
 * layouts) that draws nothing and holds one AMap. Attaching it to a window loads the map
 * (onMapLoaded is posted); onDestroy drops the map's pending callbacks; the camera survives
 * onSaveInstanceState / onCreate(Bundle).
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private static final String CAMERA_KEY = "com.amap.api.maps.MapView.camera";
    private AMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getDoubleArray(CAMERA_KEY) != null) {
            getMap().restore(savedInstanceState.getDoubleArray(CAMERA_KEY));
        }
    }

    /**
     * Empty in this stub; the SDK's MapView resumes and pauses map rendering here.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        getMap().destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDoubleArray(CAMERA_KEY, getMap().save());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getMap().attached();
    }
}
