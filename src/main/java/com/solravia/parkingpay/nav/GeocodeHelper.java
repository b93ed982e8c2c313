/*
 * Asynchronously reverse-geocodes a point to its city through the AMap search service. init must
 * run before getInstance returns anything but null. reverseGeocode stores the callback in a single
 * field and fires the query; onRegeocodeSearched later fills city and cityCode, strips a trailing
 * 市 and hands the city to that callback. Because only one callback is held, a second request made
 * before the first answer replaces the first callback.
 */
package com.solravia.parkingpay.nav;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

public class GeocodeHelper implements GeocodeSearch.OnGeocodeSearchListener {

	
	public interface AddressCallback {
		abstract void onCityResolved(String city);
	}
	
	private static GeocodeHelper instance;
	
	public static void init(Context context) {
		if (instance == null) {
			instance = new GeocodeHelper(context);
		}
	}
	
	public static GeocodeHelper getInstance() {
		return instance;
	}
	
	GeocodeSearch geocodeSearch;
	static final String tag = GeocodeHelper.class.getSimpleName();
	private String city;
	private String cityCode;
	/**
	 * Returns null while no city is known; otherwise drops one trailing 市, so "X市" becomes "X".
	 * This matters for values stored through setCity, because geocoded cities have already lost
	 * the suffix.
	 */
	public String getCity() {
		if (city == null) {
			return city;
		}
		
		if (city.endsWith("市")) {
			city = city.substring(0, city.length() - 1);
		}
		return city;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public String getCityCode() {
		return cityCode;
	}
	
	public GeocodeHelper(Context context) {
		geocodeSearch = new GeocodeSearch(context);
		geocodeSearch.setOnGeocodeSearchListener(this);
	}
	
	public void reverseGeocode(GeoPoint p, AddressCallback callback) {
		this.callback = callback;
		
		LatLonPoint latLonPoint = new LatLonPoint(p.latitude, p.longitude);
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, searchRadius, GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);
	}
	
	/**
	 * Search radius passed to each RegeocodeQuery; it is static and public, so a change affects
	 * every later query made by the singleton.
	 */
	public static int searchRadius = 30;

	AddressCallback callback;
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// 1000 is AMap's success code; any other code or a null result only logs, and a null
		// address is skipped, so in those cases the callback never hears back.
		if (rCode == 1000 && result != null) {
			RegeocodeAddress address = result.getRegeocodeAddress();
			
			if (address != null) {
				city = address.getCity();
				cityCode = address.getCityCode();
				
				if (city.endsWith("市")) {
					city = city.substring(0, city.length() - 1);
				}
				
				callback.onCityResolved(city);
			}
		} else {
			Log.e(tag, "onRegeocodeSearched failed");
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {

	}

}
