/*
 * Works only while the service is started. onCreate starts a high-accuracy AMap location client
 * with this service as its listener. Each good fix then goes through onLocationChanged into
 * GeoPoint and the user session, and starts a reverse-geocode request whose result returns to
 * onCityResolved. onDestroy stops the client.
 */
package com.solravia.parkingpay.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.solravia.parkingpay.model.UserSession;
import com.solravia.parkingpay.nav.GeoPoint;
import com.solravia.parkingpay.nav.GeocodeHelper;

/**
 * Locates the device when the app starts: the fix becomes GeoPoint's current position and the
 * session's location, and is reverse-geocoded to the city. The route screens track the position
 * themselves while they show.
 */
public class LocationService extends Service implements AMapLocationListener,
		GeocodeHelper.AddressCallback {
	private AMapLocationClient locationClient;

	@Override
	public void onCreate() {
		super.onCreate();
		locationClient = new AMapLocationClient(getApplicationContext());
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		locationClient.setLocationListener(this);
		locationClient.setLocationOption(option);
		locationClient.startLocation();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding isn't supported: the service is meant to be started, and stopping it releases
		// the location client.
		return null;
	}

	@Override
	public void onDestroy() {
		// Stops delivery first, then frees the client. locationClient is set in onCreate, which
		// always runs before this.
		locationClient.stopLocation();
		locationClient.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// A null fix or any non-zero error code is dropped, so GeoPoint and the session keep the
		// last good position.
		if (location == null || location.getErrorCode() != 0) {
			return;
		}
		GeoPoint point = GeoPoint.updateCurrent(location.getLatitude(), location.getLongitude());
		UserSession.getInstance().location = new LatLonPoint(point.latitude, point.longitude);
		GeocodeHelper.getInstance().reverseGeocode(point, this);
	}

	/**
	 * GeocodeHelper keeps the city itself; nothing more to do here.
	 */
	@Override
	public void onCityResolved(String city) {
	}
}
