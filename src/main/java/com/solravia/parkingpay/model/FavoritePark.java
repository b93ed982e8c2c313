/*
 * Parses a saved favourite carpark from JSON into public fields. It keeps a lazily created static
 * list that getAll returns and clearAll empties without discarding it.
 */
package com.solravia.parkingpay.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoritePark {
	public int favoriteId;
	public int parkId;
	public int classId;
	public String parkName;
	public String parkAddr;
	public double mapX;
	public double mapY;
	
	private static ArrayList<FavoritePark> cache = null;
	
	public static ArrayList<FavoritePark> getAll(){
		if(cache == null){
			cache = new ArrayList<FavoritePark>();
		}
		return cache;
	}
	
	public static void clearAll(){
		if(cache != null)
			cache.clear();
	}
	
	/**
	 * All seven keys are required and parsing stops at the first missing one, so a missing
	 * "ParkName" leaves the name, the address and both coordinates unset.
	 */
	public static FavoritePark fromJson(JSONObject jobject){
		FavoritePark fp = new FavoritePark();
		try {
			fp.favoriteId = jobject.getInt("FavoriteId");
			fp.parkId = jobject.getInt("ParkId");
			fp.classId = jobject.getInt("ClassId");
			fp.parkName = jobject.getString("ParkName");
			fp.parkAddr = jobject.getString("ParkAddr");
			fp.mapX = jobject.getDouble("Mapx");
			fp.mapY = jobject.getDouble("Mapy");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fp;
	}
}
