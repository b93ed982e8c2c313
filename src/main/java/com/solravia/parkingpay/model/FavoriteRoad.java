/*
 * Parses a saved favourite road from JSON and keeps a lazily created static list that getAll
 * shares and clearAll empties in place.
 */
package com.solravia.parkingpay.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteRoad {
	public int favoriteId;
	public String roadName;
	public String address;
	public double mapX;
	public double mapY;
	
	private static ArrayList<FavoriteRoad> cache = null;
	
	public static ArrayList<FavoriteRoad> getAll(){
		if(cache == null){
			cache = new ArrayList<FavoriteRoad>();
		}
		return cache;
	}
	
	public static void clearAll(){
		if(cache != null)
			cache.clear();
	}
	
	/**
	 * Every key is required, but the partly filled object is still returned at the first missing
	 * one; for example, no "Mapx" leaves both mapX and mapY at 0.
	 */
	public static FavoriteRoad fromJson(JSONObject jobject){
		FavoriteRoad fr = new FavoriteRoad();
		try {
			fr.favoriteId = jobject.getInt("FavoriteId");
			fr.roadName = jobject.getString("RoadName");
			fr.address = jobject.getString("Address");
			fr.mapX = jobject.getDouble("Mapx");
			fr.mapY = jobject.getDouble("Mapy");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fr;
	}
}
