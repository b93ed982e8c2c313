/*
 * Parses a carpark's location, contact, payment and occupancy data from JSON into public fields,
 * and maps the numeric state code to an Availability value. Parsed carparks can be kept in the
 * shared static list from getAll.
 */
package com.solravia.parkingpay.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Carpark {
	public static enum Availability
	{
		Abundant,Nervous,Full,Unknow;
		public static Availability fromValue(int value)
		{
			// Codes start at 1: 1 gives Abundant and 4 gives Unknow. A code of 0 or 5 throws
			// ArrayIndexOutOfBoundsException, which the JSONException catch in fromJson does not
			// handle.
			return Availability.values()[value-1];
		}
		
		public int getValue()  
		 {  
		     // Inverse of fromValue, so Full (ordinal 2) gives 3.
		     return ordinal()+1;
		 }
	}
	
	public int parkId;
	public String name;
	public String address;
	public double mapX;
	public double mapY;
	public int classId;
	public int mobilePay;
	public int busType;	
	public String tel;
	public String workTime;
	public String priceDesc;
	public Availability state;
	public int parkNum;
	public int freeNum;
	
	
	private static ArrayList<Carpark> cache = null;
	
	
	
	
	public static ArrayList<Carpark> getAll(){
		if(cache == null){
			cache = new ArrayList<Carpark>();
		}
		return cache;
	}
	
	public static void clearAll(){
		if(cache != null)
			cache.clear();
	}
	
	/**
	 * The keys Tel, WorkTime, PriceDesc, BusType and FreeNum are optional and leave null or 0 when
	 * absent. Any other missing key stops parsing, and the carpark comes back with only the fields
	 * set so far.
	 */
	public static Carpark fromJson(JSONObject jobject){
		Carpark cp = new Carpark();
		try {
			cp.parkId = jobject.getInt("ParkId");
			cp.name = jobject.getString("Name");
			cp.address = jobject.getString("Address");
			
			if(jobject.has("Tel"))
				cp.tel = jobject.getString("Tel");
			
			if(jobject.has("WorkTime"))
				cp.workTime = jobject.getString("WorkTime");
			
			if(jobject.has("PriceDesc"))
				cp.priceDesc = jobject.getString("PriceDesc");
			
			
			
			cp.mapX = jobject.getDouble("Mapx");
			cp.mapY = jobject.getDouble("Mapy");
			cp.classId = jobject.getInt("ClassId");
			
			if(jobject.has("BusType"))
				cp.busType = jobject.getInt("BusType");
			
			cp.mobilePay = jobject.getInt("MobilePay");
			cp.state = Availability.fromValue(jobject.getInt("State"));
			cp.parkNum= jobject.getInt("ParkNum");
		
			
			if(jobject.has("FreeNum"))
			cp.freeNum= jobject.getInt("FreeNum");
				
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cp;
	}
}
