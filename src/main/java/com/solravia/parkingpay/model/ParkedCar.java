/*
 * Parses where and when a car is parked, with links to its images and video, from JSON. Parsed
 * cars can be held in the lazily created static list that getAll returns.
 */
package com.solravia.parkingpay.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkedCar {
	public String carNo;
	public String parkName;
	public String location;//停车经度纬度
	public String berthCode;
	public String parkTime;
	public String imageUrl;
	public String pathUrl;
	public String videoUrl;
	
	private static ArrayList<ParkedCar> cache = null;
	
	public static ArrayList<ParkedCar> getAll(){
		if(cache == null){
			cache = new ArrayList<ParkedCar>();
		}
		return cache;
	}
	
	public static void clearAll(){
		if(cache != null)
			cache.clear();
	}
	
	/**
	 * All eight keys are required and read as strings, so a missing "BerthCode" leaves berthCode
	 * and the four fields after it null.
	 */
	public static ParkedCar fromJson(JSONObject jobject){
		ParkedCar pc = new ParkedCar();
		try {
			pc.carNo = jobject.getString("CarNo");
			pc.parkName = jobject.getString("ParkName");
			pc.location = jobject.getString("Location");
			pc.berthCode = jobject.getString("BerthCode");
			pc.parkTime = jobject.getString("ParkTime");
			pc.imageUrl = jobject.getString("ImageUrl");
			pc.pathUrl = jobject.getString("PathUrl");
			pc.videoUrl = jobject.getString("VideoUrl");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return pc;
	}
}
