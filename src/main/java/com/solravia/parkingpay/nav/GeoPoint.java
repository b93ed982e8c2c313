/*
 * Holds an immutable latitude/longitude pair, plus a process-wide current-position slot.
 * RouteActivity refreshes that slot from each good location fix and reads it for the route start
 * and the first camera position; the slot holds 0,0 until the first fix arrives.
 */
package com.solravia.parkingpay.nav;

import com.amap.api.maps.model.LatLng;

public class GeoPoint {
	
	private static GeoPoint current = updateCurrent(0.0, 0.0);
	
	public static GeoPoint updateCurrent(double latitude, double longitude) {
		current = new GeoPoint(latitude, longitude);
		return current;
	}
	
	public static GeoPoint copy(GeoPoint other) {
		return new GeoPoint(other.latitude, other.longitude);
	}
	
	public static GeoPoint fromLatLng(LatLng latLng) {
		return new GeoPoint(latLng.latitude, latLng.longitude);
	}
	
	public final double latitude;	//纬度
	public final double longitude;	//经度

	protected GeoPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
	
	public static GeoPoint getCurrent() {
		return current;
	}
	
	/**
	 * Built lazily on the first toLatLng call and then reused; because both coordinates are final,
	 * the cached value always matches them.
	 */
	LatLng latLng;
	public LatLng toLatLng() {
		if (latLng == null) {
			latLng = new LatLng(latitude, longitude);
		}
		return latLng;
	}
}
