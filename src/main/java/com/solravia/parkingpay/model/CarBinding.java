/*
 * Parses a car plate binding from JSON and keeps a lazily created static list that getAll returns
 * and clearAll empties in place.
 */
package com.solravia.parkingpay.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CarBinding {
	public String carNo;
	public int bind;
	/**
	 * fromJson never sets this, so parsed bindings keep 0.
	 */
	public int privacyState;
	
	private static ArrayList<CarBinding> cache = null;
	
	public static ArrayList<CarBinding> getAll(){
		if(cache == null){
			cache = new ArrayList<CarBinding>();
		}
		return cache;
	}
	
	public static void clearAll(){
		if(cache != null)
			cache.clear();
	}
	
	/**
	 * A missing "CarNo" also leaves bind at 0, because parsing stops at the first failing key.
	 */
	public static CarBinding fromJson(JSONObject jobject){
		CarBinding carBinding = new CarBinding();
		try {
			carBinding.carNo = jobject.getString("CarNo");
			carBinding.bind = jobject.getInt("Bind");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return carBinding;
	}
}
