/*
 * Once the route map has loaded, zooms to level 15 and centers on the position last stored in
 * GeoPoint, which is 0,0 if no fix has arrived.
 */
package com.solravia.parkingpay.nav;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;

class RouteMapLoadedListener implements AMap.OnMapLoadedListener {

	final RouteActivity activity;
	
	RouteMapLoadedListener(RouteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onMapLoaded() {
		activity.aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
		activity.aMap.moveCamera(CameraUpdateFactory.changeLatLng(GeoPoint.getCurrent().toLatLng()));
	}

}
