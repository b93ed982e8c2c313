/*
 * Parses a purchasable service offer from JSON, with its pictures, price, status, contact phone
 * and tenant name. It keeps a lazily created static list that getAll shares and clearAll empties.
 */
package com.solravia.parkingpay.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceProduct {
	public int id;
	public String name;
	public String content;
	public int servType;
	public String servPicUrl;
	public String advSlogans;
	public String advPicUrl;
	public String address;
	public double sellPrice;
	public int serviceStatus;
	public String contactPhone;
	public String tenantName;
	
	private static ArrayList<ServiceProduct> cache = null;
	
	public static ArrayList<ServiceProduct> getAll(){
		if(cache == null){
			cache = new ArrayList<ServiceProduct>();
		}
		return cache;
	}
	
	public static void clearAll(){
		if(cache != null)
			cache.clear();
	}
	
	/**
	 * Reads the same keys as ParkingEntry.fromServiceJson, plus "TenantName" and without
	 * "dateNow". Key case varies: "id", "name" and "address" are lowercase and the rest are
	 * capitalised. The first missing key leaves the later fields at their defaults.
	 */
	public static ServiceProduct fromJson(JSONObject jobject){
		ServiceProduct sp = new ServiceProduct();
		try {
			sp.id = jobject.getInt("id");
			sp.name = jobject.getString("name");
			sp.content = jobject.getString("Content");
			sp.servType = jobject.getInt("ServType");
			sp.servPicUrl = jobject.getString("ServPicUrl");
			sp.advSlogans = jobject.getString("AdvSlogans");
			sp.advPicUrl = jobject.getString("AdvPicUrl");
			sp.address = jobject.getString("address");
			sp.sellPrice = jobject.getDouble("SellPrice");
			sp.serviceStatus = jobject.getInt("ServiceStatus");
			sp.contactPhone = jobject.getString("ContactPhone");
			sp.tenantName = jobject.getString("TenantName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return sp;
	}
}
