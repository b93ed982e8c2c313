/*
 * Stand-in for the AMap SDK's AMap (maps), the map controller of a MapView. A renderer, so it draws
 * nothing; it keeps what the code reads back: the markers, the camera (target and zoom), the
 * listeners and the my-location layer.
 *
 * - moveCamera applies the change at once and reports the camera to OnCameraChangeListener
 *   (onCameraChange, then onCameraChangeFinish) in one message posted to the main looper, so
 *   several moves in a row report once, with the final camera.
 * - onMapLoaded is posted to the main looper once the MapView is attached to a window.
 * - setMyLocationEnabled(true) activates the LocationSource; the fixes it hands back are kept
 *   (getMyLocation).
 * - Tests act as the user through simulateClick, simulateLongClick, simulateMarkerClick and
 *   simulateCameraMove; these call the listeners at once, on the calling thread.
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    static final float MIN_ZOOM = 3;
    static final float MAX_ZOOM = 20;
    /** Metres per pixel at zoom 0 on the equator (256-pixel tiles). */
    private static final double GROUND_RESOLUTION = 156543.03392;

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10);
    private boolean cameraReportPending;
    private boolean loaded;

    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;

    private LocationSource locationSource;
    private Location myLocation;
    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
        }
    };

    AMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        if (!cameraReportPending) {
            cameraReportPending = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cameraReportPending = false;
                    reportCamera();
                }
            });
        }
    }

    /** Metres per screen pixel at the camera's zoom and latitude. */
    public float getScalePerPixel() {
        return (float) (GROUND_RESOLUTION * Math.cos(Math.toRadians(camera.target.latitude)) / Math.pow(2, camera.zoom));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** true activates the LocationSource (each time), false deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(myLocationListener);
        } else {
            locationSource.deactivate();
        }
    }

    /**
     * The style is ignored in this stub; the SDK's AMap draws the my-location dot with it.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /** The last fix the LocationSource handed to the map, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    /** Posts a blank bitmap of the view's size (the stand-in draws nothing) to onMapScreenShot(Bitmap). */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onMapScreenShot(Bitmap.createBitmap(Math.max(1, view.getWidth()),
                        Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
            }
        });
    }

    /** The markers on the map now (removed ones left out). */
    public List<Marker> getMarkers() {
        return new ArrayList<Marker>(markers);
    }

    /** Test entry: the user taps the map at the point. */
    public void simulateClick(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** Test entry: the user long-presses the map at the point. */
    public void simulateLongClick(LatLng point) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(point);
        }
    }

    /** Test entry: the user taps the marker; returns whether the listener consumed the tap. */
    public boolean simulateMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /**
     * Test entry: the user drags and pinches the camera to the target and zoom, as far as the
     * gesture switches of UiSettings allow; the camera listener hears it at once.
     */
    public void simulateCameraMove(LatLng target, float zoom) {
        camera = new CameraUpdate(uiSettings.scrollGestures ? target : null,
                uiSettings.zoomGestures ? zoom : camera.zoom, 0).applyTo(camera);
        reportCamera();
    }

    private void reportCamera() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    void attached() {
        if (loaded) {
            return;
        }
        loaded = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mapLoadedListener != null) {
                    mapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    void restore(double[] saved) {
        camera = new CameraPosition(new LatLng(saved[0], saved[1]), (float) saved[2]);
    }

    double[] save() {
        return new double[]{camera.target.latitude, camera.target.longitude, camera.zoom};
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }
}
