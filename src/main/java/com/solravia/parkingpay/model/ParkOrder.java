/*
 * Parses a parking order's car, carpark, amount and timing fields from JSON. It keeps a lazily
 * created static list that getAll shares and clearAll empties.
 */
package com.solravia.parkingpay.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkOrder {
	public String orderId;
	/**
	 * Read as a string, although Carpark holds its parkId as an int.
	 */
	public String parkId;
	public String carparkName;
	public String carNo;
	public double orderAmount;
	public String enterTime;
	public String startTime;
	public String endTime;
	public String payTime;
	public int discountCharge;
	
	private static ArrayList<ParkOrder> cache = null;
	
	public static ArrayList<ParkOrder> getAll(){
		if(cache == null){
			cache = new ArrayList<ParkOrder>();
		}
		return cache;
	}
	
	public static void clearAll(){
		if(cache != null)
			cache.clear();
	}
	
	/**
	 * "ParkId" and "CarNo" are optional and stay null when absent. Every other key is required,
	 * and the first missing one returns the order with the later fields unset; for example, no
	 * "PayTime" leaves discountCharge at 0.
	 */
	public static ParkOrder fromJson(JSONObject jobject){
		ParkOrder po = new ParkOrder();
		try {
			po.orderId = jobject.getString("ParkOrderId");
			if(jobject.has("ParkId"))
				po.parkId = jobject.getString("ParkId");
			
			po.carparkName = jobject.getString("CarparkName");
			
			if(jobject.has("CarNo"))
				po.carNo = jobject.getString("CarNo");
			po.orderAmount = jobject.getDouble("OrderAmount");
			po.enterTime = jobject.getString("EnterTime");
			po.startTime = jobject.getString("StartTime");
			po.endTime = jobject.getString("EndTime");
			po.payTime = jobject.getString("PayTime");
			po.discountCharge = jobject.getInt("DiscountCharge");			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return po;
	}
}
